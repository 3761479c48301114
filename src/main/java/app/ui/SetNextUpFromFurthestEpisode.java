/*
 * Wraps a single boolean as a DetailSettingAction with value equality. enabled alone decides
 * equals, hashCode and the text from toString.
 */
package app.ui;

import app.player.ComposeErrors;

public final class SetNextUpFromFurthestEpisode extends DetailSettingAction {
    public final boolean enabled;

    public SetNextUpFromFurthestEpisode(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetNextUpFromFurthestEpisode)) {
            return false;
        }
        SetNextUpFromFurthestEpisode that = (SetNextUpFromFurthestEpisode) o;
        if (enabled != that.enabled) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // true hashes to 1231 and false to 1237, so equal instances always share a hash.
        return Boolean.hashCode(enabled);
    }

    @Override
    public final String toString() {
        return ComposeErrors.format("SetNextUpFromFurthestEpisode(enabled=", ")", enabled);
    }
}
