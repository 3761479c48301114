/*
 * Immutable ContinueWatchingSection subtype carrying one boolean. Equality requires the same final
 * type and an equal value, the hash is Boolean.hashCode of that value, and toString hands
 * ComposeErrors.formatValue a prefix, a suffix and the value.
 */
package app.ui;

import app.player.ComposeErrors;

public final class ToggleMal extends ContinueWatchingSection
{
    public final boolean value;
    
    public ToggleMal(final boolean value) {
        this.value = value;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ToggleMal)) {
            return false;
        }
        final ToggleMal toggleMal = (ToggleMal)o;
        return this.value == toggleMal.value;
    }
    
    @Override
    public int hashCode() {
        return Boolean.hashCode(this.value);
    }
    
    @Override
    public String toString() {
        return ComposeErrors.formatValue("ToggleMal(enabled=", ")", this.value);
    }
}
