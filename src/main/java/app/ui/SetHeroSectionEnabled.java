/*
 * Carries one boolean as a DetailSettingAction with value semantics. equals and hashCode depend
 * only on that flag, and toString passes a fixed prefix, ")" and the flag to
 * ComposeErrors.formatField.
 */
package app.ui;

import app.player.ComposeErrors;

public final class SetHeroSectionEnabled extends DetailSettingAction {
    public final boolean enabled;

    public SetHeroSectionEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Null and any other DetailSettingAction subclass fail this check, even one holding the
        // same flag.
        if (!(other instanceof SetHeroSectionEnabled)) {
            return false;
        }
        SetHeroSectionEnabled that = (SetHeroSectionEnabled) other;
        return this.enabled == that.enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return ComposeErrors.formatField("SetHeroSectionEnabled(enabled=", ")", this.enabled);
    }
}
