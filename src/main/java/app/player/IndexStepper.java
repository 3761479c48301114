/*
 * Moves an int index one step according to mode. Mode 0 steps down but not below 0, mode 1 steps
 * up but not above 5 (4 becomes 5, 5 stays 5), and any other mode also steps down, clamped at 0.
 */
package app.player;

import java.util.function.IntUnaryOperator;

import kotlin.ranges.RangesKt;

public final class IndexStepper implements IntUnaryOperator {
    public final int mode;

    public IndexStepper(int mode) {
        this.mode = mode;
    }

    @Override
    public final int applyAsInt(int value) {
        switch (this.mode) {
            case 0:
                return RangesKt.coerceAtLeast(value - 1, 0);
            case 1:
                return RangesKt.coerceAtMost(value + 1, 5);
            case 2:
                return value > 0 ? value - 1 : 0;
            default:
                return value > 0 ? value - 1 : 0;
        }
    }
}
