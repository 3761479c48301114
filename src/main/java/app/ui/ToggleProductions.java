package app.ui;

import app.player.ComposeErrors;

/**
 * TMDB settings event: whether TMDB fills in the production companies. Two instances are equal exactly when
 * their flags match.
 */
public final class ToggleProductions extends ContinueWatchingSection {
    public final boolean enabled;

    public ToggleProductions(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ToggleProductions) && this.enabled == ((ToggleProductions) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return ComposeErrors.format("ToggleProductions(enabled=", ")", this.enabled);
    }
}
