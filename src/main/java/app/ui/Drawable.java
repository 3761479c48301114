package app.ui;

import g1.l1_2;

/**
 * Logo given by a resource id. Equal ids give equal logos, and toString prints "Drawable".
 */
public final class Drawable implements LicenseLogo {
    public final int resId;

    public Drawable(int resId) {
        this.resId = resId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Drawable) && this.resId == ((Drawable) obj).resId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.resId);
    }

    @Override
    public final String toString() {
        return l1_2.i(this.resId, "Drawable(resId=", ")");
    }
}
