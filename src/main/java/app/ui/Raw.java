package app.ui;

import g1.l1_2;

/**
 * Logo given by a raw resource id. Equal ids give equal instances and equal hash codes.
 */
public final class Raw implements LicenseLogo {
    public final int resId;

    public Raw(int resId) {
        this.resId = resId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Raw) && this.resId == ((Raw) obj).resId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.resId);
    }

    @Override
    public final String toString() {
        return l1_2.i(this.resId, "Raw(resId=", ")");
    }
}
