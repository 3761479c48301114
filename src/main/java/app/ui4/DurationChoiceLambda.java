/*
 * Finds the distance that places an item offset from one edge. When the item fits but would spill
 * over, it places the item flush with the far edge instead.
 */
package app.ui4;

import a0.e_2;
import w.j_2;

// Scroll distance calculation that keeps a fixed offset from the leading or trailing edge.
public final class DurationChoiceLambda implements e_2 {
    public final boolean reverseDirection;
    public final int offset;
    public final j_2 scrollState;

    public DurationChoiceLambda(e_2 provider, boolean reverseDirection, int offset) {
        this.reverseDirection = reverseDirection;
        this.offset = offset;
        // provider.b() is read only once and kept.
        this.scrollState = provider.b();
    }

    @Override
    public float a(float start, float size, float containerSize) {
        float absSize = Math.abs(size);
        if (reverseDirection) {
            float adjustedOffset = containerSize - offset;
            return start + size - (absSize <= containerSize && adjustedOffset < absSize ? absSize : adjustedOffset);
        }
        float adjustedOffset = offset;
        // With offset 100, container 1000 and start 500, size 300 gives 400. Size 950 fits but
        // overruns, giving 500 - 50 = 450.
        return start - (absSize <= containerSize && containerSize - adjustedOffset < absSize ? containerSize - absSize : adjustedOffset);
    }

    @Override
    public j_2 b() {
        return scrollState;
    }
}
