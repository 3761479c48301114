/*
 * A settings event holding one boolean for the more-like-this toggle, with equals and hashCode
 * based on that value.
 */
package app.ui;

import app.player.ComposeErrors;

public final class ToggleMoreLikeThisAction extends ContinueWatchingSection {
    public final boolean enabled;

    public ToggleMoreLikeThisAction(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Equal only to another ToggleMoreLikeThisAction with the same flag; since the class is final,
     * no subclass instance can match.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ToggleMoreLikeThisAction)) return false;

        ToggleMoreLikeThisAction castedOther = (ToggleMoreLikeThisAction) other;
        return this.enabled == castedOther.enabled;
    }

    public int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    public String toString() {
        return ComposeErrors.format("ToggleMoreLikeThis(enabled=", ")", this.enabled);
    }
}
