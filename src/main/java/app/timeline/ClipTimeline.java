/*
 * Measurement and the four intrinsic methods each start by calling resolveClipRange, which turns
 * the four fraction fields into one packed range through measureScope.H and t3.b_2.a. Each
 * intrinsic either answers from that range alone or queries the measurable and clamps its answer
 * with the range. b builds final constraints from the incoming ones and the range, measures once,
 * and places the result. The range is recomputed on every call from the five mutable fields, so
 * changing a field takes effect on the next measure.
 */
package app.timeline;

/**
 * Node that adjusts its measurable's constraints with the provided constraints.
 */
public final class ClipTimeline extends w1.p_2 implements w2.a0_2 {
    /**
     * A NaN in any of these four fields leaves that side open in resolveClipRange, and makes b
     * combine the incoming constraints with the range for that side.
     */
    public float startFraction;
    public float topFraction;
    public float endFraction;
    public float bottomFraction;

    /**
     * When false, b rebuilds constraints side by side and the intrinsics first pass the incoming
     * size through t3.b_2.f or g. When true, b hands the constraints and range to t3.b_2.e and the
     * intrinsics use the raw size.
     */
    public boolean reversed;

    // A NaN fraction leaves its bound open; each minimum is capped by its maximum.
    public final long resolveClipRange(u2.w0_2 measureScope) {
    int resolvedStartValue, resolvedEndValue, resolvedTopValue, resolvedBottomValue;
    // Integer.MAX_VALUE marks an open upper bound when endFraction is NaN; any negative result
    // from H is clamped to 0.
    int endValue = Integer.MAX_VALUE;
    if (!Float.isNaN(endFraction)) {
        endValue = measureScope.H(endFraction);
        endValue = endValue >= 0 ? endValue : 0;
    }
    int bottomValue = Integer.MAX_VALUE;
    if (!Float.isNaN(bottomFraction)) {
        bottomValue = measureScope.H(bottomFraction);
        bottomValue = bottomValue >= 0 ? bottomValue : 0;
    }
    int startValue = 0;
    if (!Float.isNaN(startFraction)) {
        startValue = measureScope.H(startFraction);
        startValue = startValue >= 0 ? startValue : 0;
        // For example, if H gives 50 for start and 30 for end, start becomes 30; with end open at
        // Integer.MAX_VALUE, start stays 50.
        startValue = startValue <= endValue ? startValue : endValue;
        // If start equals Integer.MAX_VALUE here, which happens only when H returns that value and
        // end is open, it resets to 0, so a lower bound is never unbounded.
        startValue = startValue != Integer.MAX_VALUE ? startValue : 0;
    }
    // Top and bottom follow the same steps as start and end, with bottom capping top.
    int topValue = 0;
    if (!Float.isNaN(topFraction)) {
        topValue = measureScope.H(topFraction);
        topValue = topValue >= 0 ? topValue : 0;
        topValue = topValue <= bottomValue ? topValue : bottomValue;
        topValue = topValue != Integer.MAX_VALUE ? topValue : 0;
    }
    resolvedStartValue = startValue;
    resolvedEndValue = endValue;
    resolvedTopValue = topValue;
    resolvedBottomValue = bottomValue;

    // Start, end, top and bottom are packed into one long in that order.
    return t3.b_2.a(
        resolvedStartValue,
        resolvedEndValue,
            resolvedTopValue,
            resolvedBottomValue
        );
    }

    @Override
    public final int h0(w2.r0_2 scope, u2.t0_2 measurable, int maxIntrinsicWidth) {
        long rangeValue = resolveClipRange(scope);
        int indexValue;
        // When t3.a_2.f holds for the range, the answer comes from t3.a_2.h of the range and the
        // measurable is never queried.
        if (t3.a_2.f(rangeValue)) {
           indexValue = t3.a_2.h(rangeValue);
        } else {
           // The measurable's G result is passed through t3.b_2.g with the range, so the returned
           // size stays within the range.
           int availableMeasure = !this.reversed ? t3.b_2.f(maxIntrinsicWidth, rangeValue) : maxIntrinsicWidth;
           indexValue = t3.b_2.g(measurable.G(availableMeasure), rangeValue);
        }
        return indexValue;
    }

    @Override
    public final int E0(w2.r0_2 scope, u2.t0_2 measurable, int minIntrinsicHeight) {
        // Mirrors h0, using t3.a_2.e and g for the early answer, swapping the f and g helpers, and
        // querying measurable.a.
        long rangeValue = resolveClipRange(scope);
        int indexValue;
        if (t3.a_2.e(rangeValue)) {
           indexValue = t3.a_2.g(rangeValue);
        } else {
           int availableMeasure = !this.reversed ? t3.b_2.g(minIntrinsicHeight, rangeValue) : minIntrinsicHeight;
           indexValue = t3.b_2.f(measurable.a(availableMeasure), rangeValue);
        }
        return indexValue;
    }

    @Override
    public final int J(w2.r0_2 scope, u2.t0_2 measurable, int i) {
        // Same steps as h0, but the measurable is queried through L.
        long rangeValue = resolveClipRange(scope);
        int indexValue;
        if (t3.a_2.f(rangeValue)) {
           indexValue = t3.a_2.h(rangeValue);
        } else {
           int availableMeasure = !this.reversed ? t3.b_2.f(i, rangeValue) : i;
           indexValue = t3.b_2.g(measurable.L(availableMeasure), rangeValue);
        }
        return indexValue;
    }

    @Override
    public final int r(w2.r0_2 scope, u2.t0_2 measurable, int i) {
        // Same steps as E0, but the measurable is queried through w.
        long rangeValue = resolveClipRange(scope);
        int indexValue;
        if (t3.a_2.e(rangeValue)) {
           indexValue = t3.a_2.g(rangeValue);
        } else {
           int availableMeasure = !this.reversed ? t3.b_2.g(i, rangeValue) : i;
           indexValue = t3.b_2.f(measurable.w(availableMeasure), rangeValue);
        }
        return indexValue;
    }

    @Override
    public final u2.v0_2 b(final u2.w0_2 w0, u2.t0_2 measurable, long constraints) {
        final long range = resolveClipRange(w0);
        // When not reversed, a side with a set fraction takes its range value directly. A NaN side
        // mixes constraints and range; for example, with a NaN start, constraints j = 100 and
        // range h = 80, the start becomes min(100, 80) = 80. Top and bottom do the same with i and
        // g.
        final long finalConstraints = reversed ? t3.b_2.e(constraints, range)
        :
        t3.b_2.a(
            Float.isNaN(startFraction) ?
            java.lang.Math.min(t3.a_2.j(constraints), t3.a_2.h(range))
            : t3.a_2.j(range),
            Float.isNaN(endFraction) ?
                java.lang.Math.max(t3.a_2.h(constraints), t3.a_2.j(range))
                : t3.a_2.h(range),
            Float.isNaN(topFraction) ?
                java.lang.Math.min(t3.a_2.i(constraints), t3.a_2.g(range))
                : t3.a_2.i(range),
            Float.isNaN(bottomFraction) ?
                java.lang.Math.max(t3.a_2.g(constraints), t3.a_2.i(range))
                : t3.a_2.g(range)
        );
        // The measurable is measured exactly once. The layout takes the placeable's width and
        // height and places it through a PlaceableLambda of kind 3.
        final u2.l1_2 li = measurable.P(finalConstraints);
        return u2.w0_2.u0(w0, li.width, li.height, new PlaceableLambda(li, 3));
    }
}
