/*
 * Immutable holder for the six float components of a 2D affine transform.
 */
package app.ui.model;

/**
 * Six-value affine transform in (a, b, c, d, e, f) order.
 */
public final class Matrix2D {
    public final float scaleX;
    public final float scaleY;
    public final float skewX;
    public final float skewY;
    public final float translateX;
    public final float translateY;

    /**
     * The arguments arrive in a, b, c, d, e, f order, so the second argument is skewY and the
     * third is skewX, unlike the field order.
     */
    public Matrix2D(float scaleX, float skewY, float skewX, float scaleY, float translateX, float translateY) {
        this.scaleX = scaleX;
        this.skewY = skewY;
        this.skewX = skewX;
        this.scaleY = scaleY;
        this.translateX = translateX;
        this.translateY = translateY;
    }
}
