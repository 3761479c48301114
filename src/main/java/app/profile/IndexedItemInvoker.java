/*
 * Turns an int index into a transformed list element. `invoke` reads the argument as a `Number`,
 * fetches that position from `items` and returns what `transform` gives for it.
 */
package app.profile;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedItemInvoker implements Function1 {
    public final int mode;

    public final Function1 transform;

    public final List items;

    public IndexedItemInvoker(List list, int i, Function1 function1) {
        this.mode = i;
        this.transform = function1;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Both branches do the same thing, so `mode` does not change the result.
        switch (mode) {
            case 0:
                int iIntValue = ((Number) obj).intValue();
                // Under the `List` contract, an index below 0 or at least `items.size()` throws
                // `IndexOutOfBoundsException` before `transform` runs.
                Object t = items.get(iIntValue);
                return this.transform.invoke(t);
            default:
                int iIntValue2 = ((Number) obj).intValue();
                Object t2 = items.get(iIntValue2);
                return this.transform.invoke(t2);
        }
    }
}
