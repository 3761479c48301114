/*
 * Reports the value one past index to onChange when it differs from expected, clamping the
 * position so it never exceeds maxIndex.
 */
package app.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class NeighborValueCallback implements Function0 {
    public final List list;
    public final int index;
    public final int maxIndex;
    public final int expected;
    public final Function1 onChange;

    public NeighborValueCallback(List list, int index, int maxIndex, int expected, Function1 onChange) {
        this.list = list;
        this.index = index;
        this.maxIndex = maxIndex;
        this.expected = expected;
        this.onChange = onChange;
    }

    @Override public final Object invoke() {
        // With index 1 and maxIndex 5 it reads position 2, and with index 5 and maxIndex 5 it
        // reads position 5 again. Only the upper bound is clamped, so list must have more than
        // maxIndex elements.
        int adjacentIndex = RangesKt.coerceAtMost(index + 1, maxIndex);
        int adjacentValue = ((Number) list.get(adjacentIndex)).intValue();
        if (adjacentValue != expected) {
            Integer selectedValue = adjacentValue;
            onChange.invoke(selectedValue);
        }
        return Unit.INSTANCE;
    }
}
