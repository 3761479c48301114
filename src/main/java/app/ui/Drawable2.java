package app.ui;

import g1.l1_2;

/**
 * Logo given by a resource id. Equal ids give equal logos, and toString prints "Drawable".
 */
public final class Drawable2 implements LicenseLogo {
    public final int resId;

    public Drawable2(int resId) {
        this.resId = resId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Drawable2) && this.resId == ((Drawable2) obj).resId;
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
