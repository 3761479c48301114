/*
 * Immutable DetailSettingAction carrying a width in dp as an int; equality and hash depend on
 * widthDp alone, so SetPosterCardWidth(160) equals any other SetPosterCardWidth(160) but not
 * SetPosterCardWidth(161).
 */
package app.ui;

public final class SetPosterCardWidth extends DetailSettingAction {
    public final int widthDp;

    public SetPosterCardWidth(int widthDp) {
        super();
        this.widthDp = widthDp;
    }

    @Override
    public final boolean equals(Object other2) {
        if (this == other2) {
            return true;
        }
        if (!(other2 instanceof SetPosterCardWidth)) {
            return false;
        }
        final SetPosterCardWidth that = (SetPosterCardWidth) other2;
        if (widthDp == that.widthDp) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the width itself, so equal widths hash identically, as equals
        // requires.
        return Integer.hashCode(widthDp);
    }

    @Override
    public final String toString() {
        return g1.l1_2.i(widthDp, "SetPosterCardWidth(widthDp=", ")");
    }
}
