/*
 * Receives a position and a duration as boxed Longs and writes them, in that order, into the
 * positionMillis and durationMillis holders of one PlaybackPosition. mode does not change the
 * result.
 */
package app.ui.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TimeRangeUpdater implements Function2 {

    public final int mode;

    public final PlaybackPosition range;

    public TimeRangeUpdater(PlaybackPosition range, int mode) {
        this.mode = mode;
        this.range = range;
    }

    @Override
    public final Object invoke(Object position, Object duration) {
        int n = this.mode;
        // The cast and unboxing require Long values. A null throws NullPointerException, and an
        // Integer throws ClassCastException rather than being widened.
        Long positionValue = (Long)position;
        switch (n) {
            default: {
                long positionMillis = positionValue;
                long durationMillis = (Long)duration;
                PlaybackPosition range = this.range;
                range.positionMillis.i(positionMillis);
                range.durationMillis.i(durationMillis);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        long positionMillis = positionValue;
        long durationMillis = (Long)duration;
        PlaybackPosition range = this.range;
        range.positionMillis.i(positionMillis);
        range.durationMillis.i(durationMillis);
        return Unit.INSTANCE;
    }
}
