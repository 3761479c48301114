/*
 * Wraps another a0.e_2 and changes the result of a. While enabled holds true, and
 * headerOffset.a.h() plus itemIndex plus offsetPx is at most scrollNow, a returns the negated h()
 * value; otherwise it uses the delegate's answer.
 */
package app.ui;

public final class ToggledOffsetProvider implements a0.e_2 {
    public final a0.e_2 delegate;
    public final y.j2_2 headerOffset;
    public final g1.i1_2 enabled;
    public final w.j_2 spec;

    public ToggledOffsetProvider(a0.e_2 delegate, y.j2_2 headerOffset, g1.i1_2 enabled) {
        this.delegate = delegate;
        this.headerOffset = headerOffset;
        this.enabled = enabled;
        // delegate.b() runs only once, here, and b returns this same result on every later call.
        this.spec = this.delegate.b();
    }

    @Override
    public final float a(float itemIndex, float offsetPx, float scrollNow) {
        // While enabled, a target that fits together with the header offset scrolls back by that offset.
        if (((Boolean) this.enabled.getValue()).booleanValue()) {
            // Example: h() of 40, itemIndex 100 and offsetPx 20 give a total of 160. With
            // scrollNow 200 the result is -40, and with scrollNow 150 the delegate decides.
            float total = this.headerOffset.a.h() + itemIndex + offsetPx;
            if (total <= scrollNow) {
                return -((float) this.headerOffset.a.h());
            }
        }
        return this.delegate.a(itemIndex, offsetPx, scrollNow);
    }

    @Override
    public final w.j_2 b() {
        return this.spec;
    }
}
