/*
 * A BlurParams subtype holding one boolean. Instances with equal enabled values are equal and hash
 * alike.
 */
package app.ui;

import app.player.ComposeErrors;

public final class SetPlayerStatsHudEnabled extends BlurParams {
    public final boolean enabled;

    public SetPlayerStatsHudEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetPlayerStatsHudEnabled)) {
            return false;
        }
        SetPlayerStatsHudEnabled that = (SetPlayerStatsHudEnabled) o;
        // enabled is the only compared field, so adding a field means updating equals, hashCode
        // and toString together.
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
        return ComposeErrors.format("SetPlayerStatsHudEnabled(enabled=", ")", enabled);
    }
}
