/*
 * Reports visible-item figures from a LazyListState's current layout info: item count, first and
 * last visible index, and an estimate of how many items fit in the viewport.
 */
package app.lazylayout;

import app.coroutines.JobIoContinuation;

import app.lazycore.VisibleItemsState;

import app.support.AppUtils;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class LazyLayoutMeasureInfo implements VisibleItemsState {
    public final LazyListState owner;

    public LazyLayoutMeasureInfo(LazyListState owner) {
        this.owner = owner;
    }

    @Override
    public final int getItemCount() {
        return owner.getLayoutInfo().getTotalItemsCount();
    }

    @Override
    public final int getSpanCount() {
        LazyListState owner = this.owner;
        if (owner.getLayoutInfo().visibleItems.isEmpty()) {
            return 0;
        }
        ItemGroup info = owner.getLayoutInfo();
        int viewportSize = (int) (info.orientation == JobIoContinuation.Vertical
                ? info.getViewportSize().getHeight()
                : info.getViewportSize().getWidth());
        int averageSize = AppUtils.computeAverageSize(owner.getLayoutInfo());
        // A zero average would divide by zero, so one item is assumed. Otherwise, e.g., a 1080
        // viewport and an average of 300 give 3, and any quotient below 1 is raised to 1.
        if (averageSize == 0) {
            return 1;
        }
        return RangesKt.coerceAtLeast(viewportSize / averageSize, 1);
    }

    @Override
    public final boolean getHasVisibleItems() {
        return !owner.getLayoutInfo().visibleItems.isEmpty();
    }

    @Override
    public final int getFirstVisibleIndex() {
        return Math.max(0, owner.scrollPosition.index.getIntValue());
    }

    @Override
    public final int getLastVisibleIndex() {
        // Needs at least one visible item, since last throws on an empty list; the result is
        // capped at itemCount - 1.
        return Math.min(getItemCount() - 1,
                ((MeasuredItem) CollectionsKt.last(owner.getLayoutInfo().visibleItems)).index);
    }
}
