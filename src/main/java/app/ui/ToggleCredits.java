package app.ui;

import app.player.ComposeErrors;

/**
 * TMDB settings event: whether TMDB fills in the credits (cast and crew). Two instances are equal exactly when
 * their flags match.
 */
public final class ToggleCredits extends ContinueWatchingSection {
    public final boolean enabled;

    public ToggleCredits(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ToggleCredits) && this.enabled == ((ToggleCredits) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return ComposeErrors.format("ToggleCredits(enabled=", ")", this.enabled);
    }
}
