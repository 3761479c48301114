/*
 * An immutable setting action carrying one boolean. It is compared and hashed by that value alone,
 * so two instances with the same flag are interchangeable as event values.
 */
package app.ui;

import app.player.ComposeErrors;

public final class SetCatalogAddonNameEnabled extends DetailSettingAction {
    public final boolean enabled;

    public SetCatalogAddonNameEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The class is final, so this instanceof test admits only this exact type and returns
        // false for null.
        if (!(o instanceof SetCatalogAddonNameEnabled)) {
            return false;
        }
        SetCatalogAddonNameEnabled that = (SetCatalogAddonNameEnabled) o;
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
        return ComposeErrors.format("SetCatalogAddonNameEnabled(enabled=", ")", enabled);
    }
}
