/*
 * Reads one value, chosen by tag, from a LazyListState as a derived-state calculation. Tag 0 gives
 * the total item count, tags 1 to 3 the whole layout info and tag 4 the nearest range. The
 * remaining tags summarise the visible items by index.
 */
package app.lazylayout;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class LazyValueProvider implements Function0 {
    public final int tag;
    public final LazyListState owner;

    public LazyValueProvider(LazyListState owner, int tag) {
        this.tag = tag;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (tag) {
            case 0:
                return owner.getLayoutInfo().getTotalItemsCount();
            case 1:
                return owner.getLayoutInfo();
            case 2:
                return owner.getLayoutInfo();
            case 3:
                return owner.getLayoutInfo();
            case 4:
                return owner.nearestRangeState.getValue();
            case 5:
                {
                    ItemGroup info = owner.getLayoutInfo();
                    int itemCount = info.getTotalItemsCount();
                    MeasuredItem last = (MeasuredItem) CollectionsKt.lastOrNull(info.visibleItems);
                    // Pair of the last visible index, or 0 when nothing is visible, and the total
                    // count, e.g. (9, 50).
                    return TuplesKt.to(last != null ? last.index : 0, itemCount);
                }
            case 6:
                {
                    MeasuredItem last = (MeasuredItem) CollectionsKt.lastOrNull(owner.getLayoutInfo().visibleItems);
                    return last != null ? last.index : 0;
                }
            case 7:
                {
                    MeasuredItem last = (MeasuredItem) CollectionsKt.lastOrNull(owner.getLayoutInfo().visibleItems);
                    // Unlike tag 6, an empty visible list yields -1 rather than 0, so the two tags
                    // are not interchangeable.
                    return last != null ? last.index : -1;
                }
            default:
                {
                    ItemGroup info = owner.getLayoutInfo();
                    MeasuredItem first = (MeasuredItem) CollectionsKt.firstOrNull(info.visibleItems);
                    int firstIndex = first != null ? first.index : -1;
                    MeasuredItem last = (MeasuredItem) CollectionsKt.lastOrNull(info.visibleItems);
                    int lastIndex = last != null ? last.index : -1;
                    // Pair of the first and last visible index, e.g. (4, 9), or (-1, -1) when
                    // nothing is visible.
                    return TuplesKt.to(firstIndex, lastIndex);
                }
        }
    }
}
