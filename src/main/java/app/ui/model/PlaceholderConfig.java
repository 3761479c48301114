/*
 * Value type for a placeholder with one packed long size. Equality and toString both go through
 * c2.e_2 on that size, and the alignment and animate parts are fixed text.
 */
package app.ui.model;

import app.coroutines.MessageBuilders;
import app.util.StringUtils;

public final class PlaceholderConfig {
    public final long size;

    public PlaceholderConfig(long size) {
        this.size = size;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity returns true at once; otherwise the other object must be a PlaceholderConfig
        // whose size passes c2.e_2.a.
        if (this != obj) {
            if (!(obj instanceof PlaceholderConfig) || !c2.e_2.a(this.size, ((PlaceholderConfig) obj).size)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The animate flag is always true.
        return Boolean.hashCode(true) + StringUtils.mixHash(3, Long.hashCode(this.size) * 31, 31);
    }

    @Override
    public final String toString() {
        return MessageBuilders.concat3("PlaceholderConfig(size=", c2.e_2.g(this.size), ", verticalAlign=Bottom, animate=true)");
    }
}
