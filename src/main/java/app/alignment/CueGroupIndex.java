/*
 * Grouping source that buckets AutoSyncCueGroup items by the string "referenceCount:targetCount".
 * For example, a group with counts 2 and 1 gets the key "2:1".
 */
package app.alignment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.Grouping;

public final class CueGroupIndex implements Grouping {
    public final ArrayList items;

    public CueGroupIndex() {
        this.items = new ArrayList(3);
    }

    /**
     * A null list gives an empty index; otherwise the items are copied, so later changes to the
     * caller's list do not show here.
     */
    public CueGroupIndex(List list) {
        List arrayList;
        if (list != null) {
            arrayList = list;
        } else {
            arrayList = new ArrayList(0);
        }
        this.items = new ArrayList(arrayList);
    }

    /**
     * This constructor keeps the caller's list itself, so the caller and the index share later
     * changes.
     */
    public CueGroupIndex(ArrayList arrayList) {
        this.items = arrayList;
    }

    public ArrayList getItems() {
        return this.items;
    }

    @Override // kotlin.collections.Grouping
    public Object keyOf(Object obj) {
        // Every item must be an AutoSyncCueGroup, or grouping fails with ClassCastException.
        AutoSyncCueGroup autoSyncCueGroup = (AutoSyncCueGroup) obj;
        return autoSyncCueGroup.referenceCount + ":" + autoSyncCueGroup.targetCount;
    }

    @Override // kotlin.collections.Grouping
    public Iterator sourceIterator() {
        return this.items.iterator();
    }
}
