/*
 * Mutable measuring state: a pending item, orientation, an offset, and index and lastIndex that
 * start at -1.
 */
package app.lazylayout;

import app.lazycore.RecordingsViewModel;

import kotlin.collections.CollectionsKt;

public final class LazyMeasureState {
    public RecordingsViewModel pendingItem;
    public boolean isVertical;
    public float offset;
    public int index = -1;
    public int lastIndex = -1;

    /**
     * With visible items 3..8 this gives 9 forward or 2 backward; visibleItems must not be empty.
     */
    public static int getAdjacentIndex(ItemGroup group, boolean forward) {
        if (forward) {
            return ((MeasuredItem) CollectionsKt.last(group.visibleItems)).index + 1;
        }
        return ((MeasuredItem) CollectionsKt.first(group.visibleItems)).index - 1;
    }
}
