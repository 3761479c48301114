/*
 * Adapter over another a0.e_2 that reports how far state lies from a fixed threshold, and reuses
 * the base spec's b() result.
 */
package app.home3;

public final class ThresholdSwipeSpec implements a0.e_2 {
    public final float threshold;
    public final g0.f0_2 swipeState;
    public final w.j_2 delegateSpec;

    public ThresholdSwipeSpec(a0.e_2 baseSpec, float threshold, g0.f0_2 swipeState) {
        this.threshold = threshold;
        this.swipeState = swipeState;
        // b() of the base is read once here and returned unchanged by every later b() call.
        this.delegateSpec = baseSpec.b();
    }

    // Distances under one pixel are ignored, and backward moves only apply when the state can scroll back
    @Override
    public final float a(float state, float prevState, float value) {
        float delta;
        // With threshold 100, state 130 gives 30. State 70 gives -30 only when swipeState.c() is
        // true, and 0 otherwise.
        delta = state - this.threshold;
        if (Math.abs(delta) >= 1.0f) {
            if (!(delta < 0.0f) || this.swipeState.c()) {
                return delta;
            } else {
                return 0.0f;
            }
        } else {
            return 0.0f;
        }
    }

    @Override
    public final w.j_2 b() {
        return this.delegateSpec;
    }
}
