/*
 * Holds a single enabled flag as a plugin setting action for grouping streams by repository.
 * equals and hashCode depend only on that flag, so any two instances with the same value compare
 * equal and hash alike.
 */
package app.ui.actions;

import app.player.ComposeErrors;

public final class SetGroupStreamsByRepository implements PluginSettingAction {
    public final boolean enabled;

    public SetGroupStreamsByRepository(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SetGroupStreamsByRepository)) {
            return false;
        }
        SetGroupStreamsByRepository setGroupStreamsByRepository = (SetGroupStreamsByRepository) other;
        if (this.enabled != setGroupStreamsByRepository.enabled) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    public String toString() {
        // The prefix, the closing parenthesis and the flag are passed to ComposeErrors.wrap to
        // build the text.
        return ComposeErrors.wrap("SetGroupStreamsByRepository(enabled=", ")", this.enabled);
    }
}
