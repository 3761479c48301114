package app.ui;

import app.player.ComposeErrors;

/**
 * Detail-setting action carrying one flag. Equality and hash depend only on that flag, so actions
 * with the same value are interchangeable.
 */
public final class SetPreferExternalMetaAddonDetail extends DetailSettingAction {
    public final boolean enabled;

    public SetPreferExternalMetaAddonDetail(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SetPreferExternalMetaAddonDetail) && this.enabled == ((SetPreferExternalMetaAddonDetail) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return ComposeErrors.wrapBoolean("SetPreferExternalMetaAddonDetail(enabled=", ")", this.enabled);
    }
}
