/*
 * Immutable DetailSettingAction holding one boolean. It is compared and hashed by enabled alone,
 * so any two instances with the same flag are equal.
 */
package app.ui;

import app.player.ComposeErrors;

public final class SetModernLandscapePostersEnabled extends DetailSettingAction {
    public final boolean enabled;

    public SetModernLandscapePostersEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof SetModernLandscapePostersEnabled)) {
            return false;
        }
        SetModernLandscapePostersEnabled other = (SetModernLandscapePostersEnabled) o;
        return this.enabled == other.enabled;
    }

    @Override
    public final int hashCode() {
        // Equal instances share one of only two hash codes, 1231 for true and 1237 for false.
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return ComposeErrors.format("SetModernLandscapePostersEnabled(enabled=", ")", this.enabled);
    }
}
