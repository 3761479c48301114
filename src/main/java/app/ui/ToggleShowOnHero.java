/*
 * Immutable ContinueWatchingSection subtype wrapping one boolean. It equals another instance only
 * when that instance is also ToggleShowOnHero with the same value, hashCode follows via
 * Boolean.hashCode, and toString goes through ComposeErrors.formatValue with a prefix, a suffix
 * and the value.
 */
package app.ui;

import app.player.ComposeErrors;

public final class ToggleShowOnHero extends ContinueWatchingSection
{
    public final boolean value;
    
    public ToggleShowOnHero(final boolean value) {
        this.value = value;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ToggleShowOnHero)) {
            return false;
        }
        final ToggleShowOnHero toggleShowOnHero = (ToggleShowOnHero)o;
        return this.value == toggleShowOnHero.value;
    }
    
    @Override
    public int hashCode() {
        return Boolean.hashCode(this.value);
    }
    
    @Override
    public String toString() {
        return ComposeErrors.formatValue("ToggleShowOnHero(enabled=", ")", this.value);
    }
}
