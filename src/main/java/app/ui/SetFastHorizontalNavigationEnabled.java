/*
 * Immutable BlurParams subtype holding one boolean. equals and hashCode both depend only on
 * enabled, so there are exactly two distinct values. toString passes the class-name prefix, the
 * closing parenthesis and enabled to ComposeErrors.format.
 */
package app.ui;

import app.player.ComposeErrors;

public final class SetFastHorizontalNavigationEnabled extends BlurParams {
    public final boolean enabled;

    public SetFastHorizontalNavigationEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetFastHorizontalNavigationEnabled)) {
            return false;
        }
        SetFastHorizontalNavigationEnabled other = (SetFastHorizontalNavigationEnabled) o;
        return this.enabled == other.enabled;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return ComposeErrors.format("SetFastHorizontalNavigationEnabled(enabled=", ")", this.enabled);
    }
}
