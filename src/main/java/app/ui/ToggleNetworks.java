package app.ui;

import app.player.ComposeErrors;

/**
 * TMDB settings event: whether TMDB fills in the networks. Two instances are equal exactly when
 * their flags match.
 */
public final class ToggleNetworks extends ContinueWatchingSection {
    public final boolean enabled;

    public ToggleNetworks(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ToggleNetworks) && this.enabled == ((ToggleNetworks) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return ComposeErrors.format("ToggleNetworks(enabled=", ")", this.enabled);
    }
}
