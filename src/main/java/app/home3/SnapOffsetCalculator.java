/*
 * Implements a0.e_2 with a spacing-based offset rule that is mirrored when reverse is set. b()
 * returns the w.j_2 value read from the provider once, at construction.
 */
package app.home3;

// Class: SnapOffsetCalculator
public final class SnapOffsetCalculator implements a0.e_2 {

    public final boolean reverse;
    public final int spacing;
    public final w.j_2 layoutInfo;

    public SnapOffsetCalculator(a0.e_2 provider, boolean reverse, int spacing) {
        this.reverse = reverse;
        this.spacing = spacing;
        // provider.b() is called only here and the provider itself is not kept, so b() always
        // returns this first result.
        this.layoutInfo = provider.b();
    }

    @Override
    public final float a(float base, float delta, float bound) {
        float distance = Math.abs(delta);
        int spacing = this.spacing;
        // Clamp the offset to the distance when it fits within the bound, otherwise keep the spacing-adjusted bound.
        if (this.reverse) {
            float limit = bound - spacing;
            return base + delta - (distance <= bound && limit < distance ? distance : limit);
        }
        float padding = spacing;
        // Example: with base 10, delta -30, bound 40 and spacing 16, the distance is 30. It fits
        // within 40 and exceeds 24, giving 10 - (40 - 30) = 0. With delta -5 the result is 10 - 16
        // = -6.
        return base - (distance <= bound && bound - padding < distance ? bound - distance : padding);
    }

    @Override
    public final w.j_2 b() {
        return this.layoutInfo;
    }
}
