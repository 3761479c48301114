/*
 * A boolean-valued DetailSettingAction. Two instances are equal exactly when their enabled flags
 * match, and hashCode follows the same field.
 */
package app.ui;

import app.player.ComposeErrors;

public final class SetModernSidebarEnabled extends DetailSettingAction {
    public final boolean enabled;

    public SetModernSidebarEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetModernSidebarEnabled)) {
            return false;
        }
        SetModernSidebarEnabled that = (SetModernSidebarEnabled) o;
        // Identity was checked first, so this comparison only runs for distinct instances of this
        // final class.
        if (enabled != that.enabled) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(enabled);
    }

    @Override
    public final String toString() {
        return ComposeErrors.format("SetModernSidebarEnabled(enabled=", ")", enabled);
    }
}
