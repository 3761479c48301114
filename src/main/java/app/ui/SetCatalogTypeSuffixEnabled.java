/*
 * A value-style DetailSettingAction with one boolean flag. Equality, hashing and the text form
 * each depend only on enabled.
 */
package app.ui;

import app.player.ComposeErrors;

public final class SetCatalogTypeSuffixEnabled extends DetailSettingAction {
    public final boolean enabled;

    public SetCatalogTypeSuffixEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetCatalogTypeSuffixEnabled)) {
            return false;
        }
        SetCatalogTypeSuffixEnabled that = (SetCatalogTypeSuffixEnabled) o;
        if (enabled != that.enabled) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, which matches equals because
        // both use the same field.
        return Boolean.hashCode(enabled);
    }

    @Override
    public final String toString() {
        // ComposeErrors.format builds the text from the fixed prefix, the closing parenthesis and
        // the flag.
        return ComposeErrors.format("SetCatalogTypeSuffixEnabled(enabled=", ")", enabled);
    }
}
