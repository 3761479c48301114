/*
 * Implements a0.e_2: b returns a spec built once from w.d_2.m(0.95f, 180, null, 4), and a computes
 * an offset from f, f2 and f3.
 */
package app.ui4;

import app.design.tokens.DesignTokenRegistry;
import app.design.tokens.MotionDurations;

public final class SpringOffsetProvider implements a0.e_2 {
    public final w.d1_2 spec;

    public SpringOffsetProvider() {
        MotionDurations durations = DesignTokenRegistry.INSTANCE.motion;
        this.spec = w.d_2.m(0.95f, 180, null, 4);
    }

    @Override
    public final float a(float f, float f2, float f3) {
        // If either f2 or f3 is zero or negative, the result is 0.
        if (f3 <= 0.0f || f2 <= 0.0f) {
            return 0.0f;
        }
        // The offset is f + f2/2 minus 42% of f3. For example, f = 100, f2 = 200, f3 = 1000 gives
        // 200 − 420 = −220.
        float offset = (f + (f2 / 2.0f)) - (f3 * 0.42f);
        // Items already fully visible close to the target position are not scrolled.
        if (f >= 0.0f && f + f2 <= f3 && offset > 0.0f && offset < 12.0f) {
            return 0.0f;
        }
        // With f = 325, f2 = 200, f3 = 1000 the offset is 5, so a returns 0; with f = 300 it is
        // −20, which is returned.
        return offset;
    }

    @Override
    public final w.j_2 b() {
        return this.spec;
    }
}
