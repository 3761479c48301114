/*
 * Passes one incoming value to callback in a form chosen by mode, using max as a bound or as a
 * preset.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class IntegerSliderCallback implements Function1 {
    public final int mode;
    public final Function1 callback;
    public final int max;

    public IntegerSliderCallback(int max, int mode, Function1 callback) {
        this.mode = mode;
        this.callback = callback;
        this.max = max;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.mode) {
            case 0: {
                // Mode 0 wraps the integer together with max in a new CacheMaintenanceTask and
                // gives that to callback.
                int value = ((Integer) o).intValue();
                CacheMaintenanceTask task = new CacheMaintenanceTask(value, this.max, null);
                this.callback.invoke(task);
                return Unit.INSTANCE;
            }
            case 1: {
                float f = ((Float) o).floatValue();
                // Rounds to the nearest int, then clamps to 0..max. With max 5, 7.6 gives 8 and
                // then 5, and -0.4 gives 0. NaN makes roundToInt throw, and a negative max makes
                // coerceIn throw.
                Integer coerced = (Integer) RangesKt.coerceIn(MathKt.roundToInt(f), 0, this.max);
                this.callback.invoke(coerced);
                return Boolean.TRUE;
            }
            // Any mode other than 0 and 1 expects a Boolean and passes max only when it is true.
            // False does nothing.
            default: {
                boolean isFocus = ((Boolean) o).booleanValue();
                if (isFocus) {
                    Integer value = Integer.valueOf(this.max);
                    this.callback.invoke(value);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
