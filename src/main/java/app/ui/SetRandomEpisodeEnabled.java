package app.ui;

import app.player.ComposeErrors;

/**
 * Detail-setting action carrying one flag. Equality and hash depend only on that flag, so equal
 * values give equal actions.
 */
public final class SetRandomEpisodeEnabled extends DetailSettingAction {
    public final boolean enabled;

    public SetRandomEpisodeEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SetRandomEpisodeEnabled) && this.enabled == ((SetRandomEpisodeEnabled) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return ComposeErrors.wrapBoolean("SetRandomEpisodeEnabled(enabled=", ")", this.enabled);
    }
}
