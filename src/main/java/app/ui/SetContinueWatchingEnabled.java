/*
 * Immutable DetailSettingAction carrying one boolean; two instances are equal and hash alike
 * exactly when enabled matches, and toString hands the prefix, suffix and flag to
 * ComposeErrors.format.
 */
package app.ui;

import app.player.ComposeErrors;

public final class SetContinueWatchingEnabled extends DetailSettingAction {
    public final boolean enabled;

    public SetContinueWatchingEnabled(boolean enabled) {
        super();
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other2) {
        if (this == other2) {
            return true;
        }
        // The class is final, so null and other DetailSettingAction subtypes fail here and compare
        // unequal.
        if (!(other2 instanceof SetContinueWatchingEnabled)) {
            return false;
        }
        final SetContinueWatchingEnabled that = (SetContinueWatchingEnabled) other2;
        if (enabled == that.enabled) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(enabled);
    }

    @Override
    public final String toString() {
        return ComposeErrors.format("SetContinueWatchingEnabled(enabled=", ")", enabled);
    }
}
