/*
 * Immutable DetailSettingAction carrying one boolean that alone decides equality and hash, so
 * instances fall into just two equal groups, enabled true and enabled false.
 */
package app.ui;

import app.player.ComposeErrors;

public final class SetPosterLabelsEnabled extends DetailSettingAction {
    public final boolean enabled;

    public SetPosterLabelsEnabled(boolean enabled) {
        super();
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other2) {
        if (this == other2) {
            return true;
        }
        if (!(other2 instanceof SetPosterLabelsEnabled)) {
            return false;
        }
        final SetPosterLabelsEnabled that = (SetPosterLabelsEnabled) other2;
        if (enabled == that.enabled) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, in line with equality on
        // enabled alone.
        return Boolean.hashCode(enabled);
    }

    @Override
    public final String toString() {
        return ComposeErrors.format("SetPosterLabelsEnabled(enabled=", ")", enabled);
    }
}
