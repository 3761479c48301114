/*
 * A settings event holding one boolean for the modern-home toggle, with equals and hashCode based
 * on that value.
 */
package app.ui;

import app.player.ComposeErrors;

public final class ToggleModernHomeAction extends ContinueWatchingSection {
    public final boolean enabled;

    public ToggleModernHomeAction(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Equal only to another ToggleModernHomeAction with the same flag; the class is final, so no
     * subclass can match.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ToggleModernHomeAction)) return false;

        ToggleModernHomeAction castedOther = (ToggleModernHomeAction) other;
        return this.enabled == castedOther.enabled;
    }

    public int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    public String toString() {
        return ComposeErrors.format("ToggleModernHomeEnabled(enabled=", ")", this.enabled);
    }
}
