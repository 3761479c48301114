/*
 * Holds a single enabled flag as a plugin setting action for turning plugins on or off. Equality
 * and hashing use only that flag, so instances with equal values are interchangeable in
 * comparisons and hashed collections.
 */
package app.ui.actions;

import app.player.ComposeErrors;

public final class SetPluginsEnabled implements PluginSettingAction {
    public final boolean enabled;

    public SetPluginsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SetPluginsEnabled)) {
            return false;
        }
        SetPluginsEnabled setPluginsEnabled = (SetPluginsEnabled) other;
        if (this.enabled != setPluginsEnabled.enabled) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    public String toString() {
        // Builds the text through ComposeErrors.wrap from the prefix, the closing parenthesis and
        // the flag.
        return ComposeErrors.wrap("SetPluginsEnabled(enabled=", ")", this.enabled);
    }
}
