/*
 * A settings event holding one boolean for its toggle, with equals and hashCode based on that
 * single value.
 */
package app.ui;

import app.player.ComposeErrors;

public final class ToggleTomatoesAction extends ContinueWatchingSection {
    public final boolean enabled;

    public ToggleTomatoesAction(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Equal only to another ToggleTomatoesAction with the same flag; since the class is final, no
     * subclass instance can match.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ToggleTomatoesAction)) return false;

        ToggleTomatoesAction castedOther = (ToggleTomatoesAction) other;
        return this.enabled == castedOther.enabled;
    }

    public int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    public String toString() {
        return ComposeErrors.format("ToggleTomatoes(enabled=", ")", this.enabled);
    }
}
