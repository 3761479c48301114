/*
 * Composable item body whose invoke runs one of three renderings, each guarded by the composer's
 * skip check. Tag 0 draws one item of a ListItemProvider, tag 1 draws one item of a
 * GridItemProvider, and tag 2 calls a plain content lambda repeatedly. For the provider tags, the
 * global index is mapped to the interval that contains it and to a position local to that
 * interval. That interval's item lambda is then called with the local position. When the composer
 * declines to run, skipToGroupEnd is called instead of rendering.
 */
package app.lazylayout;

import app.composelambda.TrackedLambda;

import app.intervals.AppMode;

import app.lazycore.Interval;
import app.lazycore.ItemProvider;

import app.lazygrid.AcquireContinuation;
import app.lazygrid.GridItemProvider;
import app.lazygrid.GridItemScope;

import app.runtime.Composer;
import app.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LazyItemContent implements Function2 {
    public final int tag;
    /**
     * Item index for tags 0 and 1; for tag 2 it is the number of times content is invoked, so 0
     * composes nothing.
     */
    public final int index;
    public final Object content;

    public LazyItemContent(int index, Function2 content) {
        tag = 2;
        this.index = index;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.tag) {
            case 0:
                {
                    ListItemProvider content = (ListItemProvider) this.content;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    // The low two bits of the changed flags decide whether work may be skipped:
                    // flags 2 make shouldCompose false, 0 or 1 make it true. Both it and the low
                    // bit go to shouldExecute.
                    boolean shouldCompose = (flags & 3) != 2;
                    int lowBit = flags & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.shouldExecute(lowBit, shouldCompose)) {
                        AppMode intervals = content.intervalContent.intervals;
                        int index = this.index;
                        Interval interval = intervals.get(index);
                        // Example: with intervals covering 0..4 and 5..9, index 7 falls in the
                        // second, whose startIndex is 5, so the item lambda receives local index
                        // 2.
                        int localIndex = index - interval.startIndex;
                        ((LazyItemDescriptor) interval.value).itemProvider.invoke(content.itemScope, Integer.valueOf(localIndex), composer, Integer.valueOf(0));
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    GridItemProvider content = (GridItemProvider) this.content;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    boolean shouldCompose = (flags & 3) != 2;
                    int lowBit = flags & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.shouldExecute(lowBit, shouldCompose)) {
                        AppMode intervals = content.intervalContent.intervals;
                        int index = this.index;
                        Interval interval = intervals.get(index);
                        int localIndex = index - interval.startIndex;
                        TrackedLambda itemContent = ((AcquireContinuation) interval.value).itemContent;
                        itemContent.invoke(GridItemScope.INSTANCE, Integer.valueOf(localIndex), composer, Integer.valueOf(6));
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Function2 content = (Function2) this.content;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) changedArg;
                    boolean shouldCompose = (flags & 3) != 2;
                    int lowBit = flags & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.shouldExecute(lowBit, shouldCompose)) {
                        for (int i = 0; i < this.index; i++) {
                            content.invoke(composer, 0);
                        }
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * The tag must match the content: tag 0 needs a ListItemProvider and tag 1 a GridItemProvider,
     * or invoke fails with a ClassCastException.
     */
    public LazyItemContent(ItemProvider content, int index, int tag) {
        this.tag = tag;
        this.content = content;
        this.index = index;
    }
}
