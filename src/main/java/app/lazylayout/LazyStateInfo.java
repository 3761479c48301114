/*
 * Adapts a LazyListState to the CollectionsViewModel interface by reading its layout info and
 * scroll position. The total item count is read through a derived state built once in the
 * constructor. getSpan places that count in one of DiscoverOption's two positions depending on
 * reversed. scrollToItem forwards to the list state's suspending scroll at offset 0.
 */
package app.lazylayout;

import app.coroutines.JobIoContinuation;

import app.lazycore.CollectionsViewModel;

import app.runtime.DerivedState;
import app.runtime.RuntimeFunctions;

import app.semantics.DiscoverOption;

import com.sysalin.tv.data.local.RecommendationItem;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class LazyStateInfo implements CollectionsViewModel {
    public final LazyListState owner;
    public final boolean reversed;
    public final DerivedState derivedState;

    public LazyStateInfo(LazyListState owner, boolean reversed) {
        this.owner = owner;
        this.reversed = reversed;
        derivedState = RuntimeFunctions.derivedStateOf(new LazyValueProvider(owner, 0));
    }

    @Override
    public final int getStartOffset() {
        LazyListState owner = this.owner;
        // Negated viewport start offset plus the leading content padding; e.g. a start offset of
        // -20 and padding of 16 give 36.
        return -owner.getLayoutInfo().getViewportStartOffset() + owner.getLayoutInfo().getBeforeContentPadding();
    }

    // Offsets are estimated as 500 per item plus the offset within the first visible item.
    @Override
    public final float getCurrentOffset() {
        LazyListState owner = this.owner;
        int firstVisible = owner.scrollPosition.index.getIntValue();
        int offset = owner.scrollPosition.scrollOffset.getIntValue();
        // While the list can still scroll forward, 100 is added: item 3 at offset 40 gives 1540,
        // or 1640 when more content lies ahead.
        if (owner.getCanScrollForward()) {
            return (float) (firstVisible * 500 + offset) + 100;
        }
        return firstVisible * 500 + offset;
    }

    @Override
    public final DiscoverOption getSpan() {
        boolean reversed = this.reversed;
        DerivedState derivedState = this.derivedState;
        if (reversed) {
            // Reversed puts the count first and 1 second; otherwise the order is swapped.
            return new DiscoverOption(((Number) derivedState.getValue()).intValue(), 1);
        }
        return new DiscoverOption(1, ((Number) derivedState.getValue()).intValue());
    }

    @Override
    public final int getViewportSize() {
        LazyListState owner = this.owner;
        // The viewport's height is used for vertical orientation and its width otherwise.
        return (int) (owner.getLayoutInfo().orientation == JobIoContinuation.Vertical
                ? owner.getLayoutInfo().getViewportSize().getHeight()
                : owner.getLayoutInfo().getViewportSize().getWidth());
    }

    @Override
    public final float getTargetPosition() {
        LazyListState owner = this.owner;
        return owner.scrollPosition.index.getIntValue() * 500 + owner.scrollPosition.scrollOffset.getIntValue();
    }

    @Override
    public final Object scrollToItem(int index, RecommendationItem continuation) {
        Object result = owner.scrollToItem(index, 0, continuation);
        // Passing the suspension marker back lets the caller suspend; any completed result is
        // replaced by Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
