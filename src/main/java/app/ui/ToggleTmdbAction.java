/*
 * A settings event holding one boolean for its toggle, with equals and hashCode based on that
 * value.
 */
package app.ui;

import app.player.ComposeErrors;

public final class ToggleTmdbAction extends ContinueWatchingSection {
    public final boolean enabled;

    public ToggleTmdbAction(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Equal only to another ToggleTmdbAction with the same flag; since the class is final, no
     * subclass instance can match.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ToggleTmdbAction)) return false;

        ToggleTmdbAction castedOther = (ToggleTmdbAction) other;
        return this.enabled == castedOther.enabled;
    }

    public int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    public String toString() {
        return ComposeErrors.format("ToggleTmdb(enabled=", ")", this.enabled);
    }
}
