/*
 * Picks a focus requester for the visible part of a lazy list. It reads the indices of the
 * currently visible items, keeps those within the bounds of items, and prefers the index held in
 * listState if it is among them. Otherwise branch 0 takes the first remaining index and branch 1
 * takes the one closest to listState. The chosen index is looked up in shapeMap, and
 * FocusRequester2.DEFAULT is returned when no index remains or the map has no entry for it.
 */
package app.ui4;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import b2.FocusRequester2;
import app.lazylayout.CollectionEntry;
import app.lazylayout.CollectionRef;
import app.lazylayout.LazyListState;
import g1.MutableIntState;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ShapeLookup implements Function0 {
    public final int branch;
    public final LazyListState focusState;
    public final MutableIntState listState;
    public final List items;
    public final Map shapeMap;

    /**
     * The two constructors differ only in the order of the list and int-state parameters; this one
     * sets branch 0, which falls back to the first visible index.
     */
    public ShapeLookup(LazyListState lazyListState, List list, MutableIntState mutableIntState, Map map) {
        this.branch = 0;
        this.focusState = lazyListState;
        this.items = list;
        this.listState = mutableIntState;
        this.shapeMap = map;
    }

    /**
     * Sets branch 1, which falls back to the nearest visible index.
     */
    public ShapeLookup(LazyListState lazyListState, MutableIntState mutableIntState, List list, Map map) {
        this.branch = 1;
        this.focusState = lazyListState;
        this.listState = mutableIntState;
        this.items = list;
        this.shapeMap = map;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0:
                {
                    Iterable visibleItems = (Iterable) focusState.layoutInfo().visibleItems;
                    // The initial capacity is the number of visible items when it is known, and 10
                    // otherwise.
                    ArrayList visibleIndices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(visibleItems, 10));
                    for (CollectionEntry entry : (Iterable<CollectionEntry>) visibleItems) {
                        visibleIndices.add(Integer.valueOf(((CollectionRef) entry).index));
                    }
                    ArrayList validIndices = new ArrayList<>();
                    for (Object index : visibleIndices) {
                        int value = ((Number) index).intValue();
                        // Indices outside 0 to items.size() - 1 are dropped; for example, visible
                        // indices 3, 4, 5, 6 with six items leave 3, 4, 5.
                        if (value >= 0 && value < ((Collection) items).size()) {
                            validIndices.add(index);
                        }
                    }
                    int current = listState.getIntValue();
                    Number number = current;
                    // contains compares boxed Integers by value, so 4 in listState matches a
                    // visible 4.
                    if (!validIndices.contains(current)) {
                        number = null;
                    }
                    // Falls back to the first visible index
                    if (number == null) {
                        // With valid indices 3, 4, 5 and listState 8, this picks 3; with no valid
                        // index, number stays null.
                        number = (Integer) CollectionsKt.firstOrNull(validIndices);
                    }
                    FocusRequester2 focusRequester2;
                    if (number != null) {
                        Integer key = number.intValue();
                        focusRequester2 = (FocusRequester2) shapeMap.get(key);
                        if (focusRequester2 != null) {
                            return focusRequester2;
                        }
                    }
                    // Reached when no index is left or shapeMap has no requester for it.
                    focusRequester2 = FocusRequester2.DEFAULT;
                    return focusRequester2;
                }
            default:
                {
                    Iterable visibleItems = (Iterable) focusState.layoutInfo().visibleItems;
                    ArrayList visibleIndices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(visibleItems, 10));
                    for (CollectionEntry entry : (Iterable<CollectionEntry>) visibleItems) {
                        visibleIndices.add(Integer.valueOf(((CollectionRef) entry).index));
                    }
                    ArrayList validIndices = new ArrayList<>();
                    for (Object index : visibleIndices) {
                        int value = ((Number) index).intValue();
                        if (value >= 0 && value < ((Collection) items).size()) {
                            validIndices.add(index);
                        }
                    }
                    int current = listState.getIntValue();
                    Number number = current;
                    boolean contains = validIndices.contains(current);
                    Object nearest = null;
                    if (!contains) {
                        number = null;
                    }
                    // Falls back to the visible index closest to the current one
                    if (number == null) {
                        Iterator iterator = validIndices.iterator();
                        if (iterator.hasNext()) {
                            nearest = iterator.next();
                            if (iterator.hasNext()) {
                                // Distances are computed only when there are two or more
                                // candidates; a single candidate is taken directly.
                                int bestDistance = Math.abs(((Number) nearest).intValue() - current);
                                do {
                                    Object candidate = iterator.next();
                                    int distance = Math.abs(((Number) candidate).intValue() - current);
                                    // Strictly greater, so on a tie the candidate earlier in
                                    // visible order wins. For example, with valid indices 3, 4, 5
                                    // and listState 8, the distances are 5, 4 and 3, so 5 is
                                    // picked. With valid indices 2 and 6 and listState 4, both
                                    // distances are 2, so 2 stays.
                                    if (bestDistance > distance) {
                                        nearest = candidate;
                                        bestDistance = distance;
                                    }
                                } while (iterator.hasNext());
                            }
                        }
                        number = (Integer) nearest;
                    }
                    FocusRequester2 focusRequester22;
                    if (number != null) {
                        Integer key = number.intValue();
                        focusRequester22 = (FocusRequester2) shapeMap.get(key);
                        if (focusRequester22 != null) {
                            return focusRequester22;
                        }
                    }
                    // Same fallback as branch 0: no valid index, or no map entry for the chosen
                    // one.
                    focusRequester22 = FocusRequester2.DEFAULT;
                    return focusRequester22;
                }
        }
    }
}
