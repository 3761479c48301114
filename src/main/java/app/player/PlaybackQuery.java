/*
 * Answers queries about a lazy list as a no-argument callback, with the question chosen by kind.
 * Each call reads the current layout info, scroll position or scroll state from the stored
 * LazyListState, so results reflect the moment of invocation, not of construction. The queries
 * cover the last visible index, that index paired with the total count, all visible indices,
 * whether the final item fits inside the viewport, whether the list has scrolled away from the
 * top, the first and last visible indices, and whether scrolling is active.
 */
package app.player;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import app.lazylayout.BufferTracker;
import app.lazylayout.CollectionEntry;
import app.lazylayout.CollectionRef;
import app.lazylayout.ItemGroup;
import app.lazylayout.LazyListState;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class PlaybackQuery implements Function0 {
    public final int kind;
    public final LazyListState tracker;

    public PlaybackQuery(LazyListState lazyListState, int i) {
        this.kind = i;
        this.tracker = lazyListState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Returns the index of the last visible entry, or 0 when nothing is visible.
                CollectionEntry collectionEntry = (CollectionEntry)CollectionsKt.lastOrNull(this.tracker.layoutInfo().visibleItems);
                return collectionEntry != null ? ((CollectionRef)collectionEntry).index : 0;
            }
            case 1: {
                CollectionEntry collectionEntry = (CollectionEntry)CollectionsKt.lastOrNull(this.tracker.layoutInfo().visibleItems);
                return collectionEntry != null ? ((CollectionRef)collectionEntry).index : 0;
            }
            case 2: {
                ItemGroup h = this.tracker.layoutInfo();
                int total = h.totalCount;
                CollectionEntry collectionEntry = (CollectionEntry)CollectionsKt.lastOrNull(h.visibleItems);
                // Pairs the last visible index (0 if none) with the total item count. For example,
                // items 4 to 9 visible out of 50 gives (9, 50).
                return TuplesKt.to(collectionEntry != null ? ((CollectionRef)collectionEntry).index : 0, total);
            }
            case 3: {
                Iterable entries = (Iterable)this.tracker.layoutInfo().visibleItems;
                // Pre-sizes the result from the iterable's size, falling back to 10 when the size
                // is not known.
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
                for (Object entry : entries) {
                    list.add(Integer.valueOf(((CollectionRef)entry).index));
                }
                return list;
            }
            case 4: {
                ItemGroup h = this.tracker.layoutInfo();
                boolean lastVisible = true;
                // With no items, totalCount is 0, so lastIndex is -1 and the result is false.
                int lastIndex = h.totalCount - 1;
                List entries = h.visibleItems;
                // The iterator starts past the end, so previous() walks from the last visible item
                // toward the first.
                ListIterator listIterator = entries.listIterator(entries.size());
                Object previous;
                // search the visible items from the end for the last item of the list
                do {
                    if (!listIterator.hasPrevious()) {
                        previous = null;
                        break;
                    }
                    previous = listIterator.previous();
                } while (((CollectionRef)previous).index != lastIndex);
                CollectionRef ref = (CollectionRef)previous;
                // The last item counts as visible only if it was found and its end, offset plus
                // size, does not pass viewportEnd. For example, offset 900 and size 150 against
                // viewportEnd 1000 gives 1050, so the result is false.
                if (lastIndex < 0 || ref == null || ref.offset + ref.size > h.viewportEnd) {
                    lastVisible = false;
                }
                return lastVisible;
            }
            case 5: {
                BufferTracker position = this.tracker.scrollPosition;
                // True when the first item is past index 0, or is at index 0 with an offset above
                // 200. For example, index 0 with offset 150 gives false and index 1 with offset 0
                // gives true.
                return position.index.intValue() > 0 || position.index.intValue() == 0 && position.offset.intValue() > 200;
            }
            case 6:
                return this.tracker.scrollState.isActive();
            case 7: {
                ItemGroup h = this.tracker.layoutInfo();
                CollectionEntry first = (CollectionEntry)CollectionsKt.firstOrNull(h.visibleItems);
                // Uses -1 for a missing end, so an empty layout yields (-1, -1).
                int firstIndex = first != null ? ((CollectionRef)first).index : -1;
                CollectionEntry last = (CollectionEntry)CollectionsKt.lastOrNull(h.visibleItems);
                int lastIndex = last != null ? ((CollectionRef)last).index : -1;
                return TuplesKt.to(firstIndex, lastIndex);
            }
            case 8:
                // The inverse of kinds 6 and 9 and the default branch, which all report isActive
                // directly.
                return !this.tracker.scrollState.isActive();
            case 9:
                return this.tracker.scrollState.isActive();
            default:
                return this.tracker.scrollState.isActive();
        }
    }
}
