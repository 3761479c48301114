/*
 * Immutable DetailSettingAction subtype holding one flag. equals and hashCode use that flag alone,
 * and toString renders it as SetShowUnairedNextUp(enabled=...).
 */
package app.ui;

public final class UnairedNextUpToggle extends DetailSettingAction {
    public final boolean enabled;

    public UnairedNextUpToggle(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A FullReleaseDateToggle holding the same flag still compares unequal, because the class
        // must match exactly.
        return (obj instanceof UnairedNextUpToggle) && this.enabled == ((UnairedNextUpToggle) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return app.player.ComposeErrors.formatBoolean("SetShowUnairedNextUp(enabled=", ")", this.enabled);
    }
}
