/*
 * On invoke, reads the number at position index minus one in items, clamped at zero, and calls
 * onSelect with it only when it differs from current.
 */
package app.ui;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class IndexedCallback implements Function0 {
    public final List items;
    public final int index;
    public final int current;
    public final Function1 onSelect;

    public IndexedCallback(List items, int index, int current, Function1 onSelect) {
        this.items = items;
        this.index = index;
        this.current = current;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke() {
        int delta = this.index;
        // Example: index 3 reads items[2], while index 0 and 1 both read items[0]. An empty list,
        // or an index greater than the list size, throws IndexOutOfBoundsException.
        int adjustedIndex = RangesKt.coerceAtLeast(delta - 1, 0);
        Object item = this.items.get(adjustedIndex);
        int value = ((Number) item).intValue();
        int cur = this.current;
        // When the value equals current, onSelect is not called.
        if (value != cur) {
            Integer result = Integer.valueOf(value);
            this.onSelect.invoke(result);
        }
        return Unit.INSTANCE;
    }
}
