/*
 * Holds an immutable pair of horizontal and vertical float scale factors, with equality, hashing
 * and a readable string form based on both values.
 */
package app.player;

public final class AspectScale {

    public final float scaleX;

    public final float scaleY;

    public AspectScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

@Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AspectScale)) {
            return false;
        }
        AspectScale other = (AspectScale) o;
        // Float.compare is used instead of ==, so two NaN scales count as equal while 0.0f and
        // -0.0f do not.
        if (Float.compare(scaleX, other.scaleX) != 0) {
            return false;
        }
        return Float.compare(scaleY, other.scaleY) == 0;
    }

@Override
    public final int hashCode() {
        int hash = Float.hashCode(scaleX) * 31;
        return hash + Float.hashCode(scaleY);
    }

@Override
    public final String toString() {
        return "AspectScale(scaleX=" + scaleX + ", scaleY=" + scaleY + ")";
    }
}
