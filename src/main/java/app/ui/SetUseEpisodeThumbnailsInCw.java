/*
 * Immutable setting action with one boolean. It is equal to another instance only when that
 * instance is of this same final type and holds the same value. hashCode mirrors that through
 * Boolean.hashCode, and toString builds its text with ComposeErrors.formatValue.
 */
package app.ui;

import app.player.ComposeErrors;

public final class SetUseEpisodeThumbnailsInCw extends DetailSettingAction
{
    public final boolean value;
    
    public SetUseEpisodeThumbnailsInCw(final boolean value) {
        this.value = value;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetUseEpisodeThumbnailsInCw)) {
            return false;
        }
        final SetUseEpisodeThumbnailsInCw setUseEpisodeThumbnailsInCw = (SetUseEpisodeThumbnailsInCw)o;
        return this.value == setUseEpisodeThumbnailsInCw.value;
    }
    
    @Override
    public int hashCode() {
        return Boolean.hashCode(this.value);
    }
    
    @Override
    public String toString() {
        return ComposeErrors.formatValue("SetUseEpisodeThumbnailsInCw(enabled=", ")", this.value);
    }
}
