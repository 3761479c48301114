/*
 * A BlurParams subtype holding a single boolean. Equality, hashing and toString are all based on
 * enabled.
 */
package app.ui;

import app.player.ComposeErrors;

public final class SetRgb565Enabled extends BlurParams {
    public final boolean enabled;

    public SetRgb565Enabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null argument or any other type returns false. Because the class is final, no subclass
        // instance reaches the cast.
        if (!(o instanceof SetRgb565Enabled)) {
            return false;
        }
        SetRgb565Enabled that = (SetRgb565Enabled) o;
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
        return ComposeErrors.format("SetRgb565Enabled(enabled=", ")", enabled);
    }
}
