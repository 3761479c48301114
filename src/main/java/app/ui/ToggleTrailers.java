package app.ui;

import app.player.ComposeErrors;

/**
 * TMDB settings event: whether TMDB fills in the trailers. Two instances are equal exactly when
 * their flags match.
 */
public final class ToggleTrailers extends ContinueWatchingSection {
    public final boolean enabled;

    public ToggleTrailers(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ToggleTrailers) && this.enabled == ((ToggleTrailers) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return ComposeErrors.format("ToggleTrailers(enabled=", ")", this.enabled);
    }
}
