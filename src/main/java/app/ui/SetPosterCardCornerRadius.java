/*
 * A DetailSettingAction that carries an integer corner radius and compares instances by that
 * number alone.
 */
package app.ui;

public final class SetPosterCardCornerRadius extends DetailSettingAction {
    public final int cornerRadiusDp;

    public SetPosterCardCornerRadius(int cornerRadiusDp) {
        this.cornerRadiusDp = cornerRadiusDp;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetPosterCardCornerRadius)) {
            return false;
        }
        SetPosterCardCornerRadius that = (SetPosterCardCornerRadius) o;
        if (cornerRadiusDp != that.cornerRadiusDp) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so a radius of 12 hashes to 12 and a negative
        // radius hashes to itself.
        return Integer.hashCode(cornerRadiusDp);
    }

    @Override
    public final String toString() {
        // The text comes from g1.l1_2.i given the value, the prefix and the suffix.
        return g1.l1_2.i(cornerRadiusDp, "SetPosterCardCornerRadius(cornerRadiusDp=", ")");
    }
}
