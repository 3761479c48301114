/*
 * Immutable ContinueWatchingSection subtype with one boolean. equals is true only for another
 * ToggleEpisodes with the same value, hashCode comes from Boolean.hashCode so it agrees with
 * equals, and toString relies on ComposeErrors.formatValue.
 */
package app.ui;

import app.player.ComposeErrors;

public final class ToggleEpisodes extends ContinueWatchingSection
{
    public final boolean value;
    
    public ToggleEpisodes(final boolean value) {
        this.value = value;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ToggleEpisodes)) {
            return false;
        }
        final ToggleEpisodes toggleEpisodes = (ToggleEpisodes)o;
        return this.value == toggleEpisodes.value;
    }
    
    @Override
    public int hashCode() {
        return Boolean.hashCode(this.value);
    }
    
    @Override
    public String toString() {
        return ComposeErrors.formatValue("ToggleEpisodes(enabled=", ")", this.value);
    }
}
