/*
 * Immutable DetailSettingAction wrapping one boolean. equals, hashCode and toString all read only
 * enabled, so instances built with the same flag are interchangeable.
 */
package app.ui;

import app.player.ComposeErrors;

public final class SetModernSidebarBlurEnabled extends DetailSettingAction {
    public final boolean enabled;

    public SetModernSidebarBlurEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Subclasses and other action types never compare equal, because instanceof is checked
        // against this exact final class.
        if (!(o instanceof SetModernSidebarBlurEnabled)) {
            return false;
        }
        SetModernSidebarBlurEnabled other = (SetModernSidebarBlurEnabled) o;
        return this.enabled == other.enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return ComposeErrors.format("SetModernSidebarBlurEnabled(enabled=", ")", this.enabled);
    }
}
