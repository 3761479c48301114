/*
 * The value of mode chooses what dispose does. Mode 0 does nothing. Any other mode reads h() from
 * ActiveCounter.counter, subtracts one and passes the result to i().
 */
package app.player;

import app.playback.ActiveCounter;
import kotlin.ranges.RangesKt;

public final class RefCountDisposable implements g1.b0 {
    public final int mode;

    public RefCountDisposable(int i) {
        this.mode = i;
    }

    private final void placeholder() {
    }

    @Override
    public final void dispose() {
        switch (this.mode) {
            case 0:
                break;
            default:
                g1.p1_2 counter = ActiveCounter.counter;
                // coerceAtLeast floors the result at zero, so an h() of 0 passes 0, not -1, to
                // i().
                counter.i(RangesKt.coerceAtLeast(counter.h() - 1, 0));
                break;
        }
    }
}
