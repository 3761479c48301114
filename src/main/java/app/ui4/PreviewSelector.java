/*
 * Picks the focus requester for a catalog row when invoked. It gathers item indices from
 * listState, keeps those inside the row, and prefers the selected or default index among them,
 * falling back to the first kept index. It then looks up that item's requester in the cache by the
 * key that CardRenderers.resolveItemKey builds. A disabled selector, an empty result or a cache
 * miss each yields z_2.b.
 */
package app.ui4;

import com.sysalin.tv.domain.model.CatalogRow;
import com.sysalin.tv.domain.model.MetaPreview;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import b2.z_2;
import g0.f0_2;
import g0.i_2;
import g0.t_2;
import g1.i1_2;
import g1.p1_2;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class PreviewSelector implements Function0 {
    public final boolean enabled;
    public final f0_2 listState;
    public final p1_2 selectedIndexState;
    public final int defaultIndex;
    public final CatalogRow row;
    public final Map cache;
    public final List keys;
    public final i1_2 primaryState;
    public final i1_2 secondaryState;
    public final String prefix;

    public PreviewSelector(boolean z, f0_2 lazyListState, p1_2 selectedIndexState, int i, CatalogRow catalogRow, Map map, List list, i1_2 primaryState, i1_2 secondaryState, String str) {
        this.enabled = z;
        this.listState = lazyListState;
        this.selectedIndexState = selectedIndexState;
        this.defaultIndex = i;
        this.row = catalogRow;
        this.cache = map;
        this.keys = list;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.prefix = str;
    }

    @Override
    public final Object invoke() {
        if (!this.enabled) {
            return z_2.b;
        }
        Iterable visibleItems = (Iterable) this.listState.h().k;
        // collectionSizeOrDefault presizes the list to the collection's size, or to 10 when the
        // items are only an Iterable.
        ArrayList visibleIndices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(visibleItems, 10));
        for (i_2 item : (Iterable<i_2>) visibleItems) {
            visibleIndices.add(Integer.valueOf(((t_2) item).a));
        }
        ArrayList validIndices = new ArrayList();
        Iterator it = visibleIndices.iterator();
        while (it.hasNext()) {
            Object candidate = it.next();
            int value = ((Number) candidate).intValue();
            // Drops indices below zero or at or beyond the row's item count, so later lookups only
            // see positions that fit the row.
            if (value >= 0 && value < ((Collection) this.row.getItems()).size()) {
                validIndices.add(candidate);
            }
        }
        int selected = this.selectedIndexState.h();
        if (selected < 0) {
            // A negative selection falls back to defaultIndex before the membership check.
            selected = this.defaultIndex;
        }
        Integer index = Integer.valueOf(selected);
        if (!validIndices.contains(index)) {
            index = null;
        }
        if (index == null) {
            // Example: items 3, 4 and 5 in a row of five give valid indices 3 and 4; with
            // selection -1 and defaultIndex 7, 7 is not valid, so index 3 is chosen.
            index = (Integer) CollectionsKt.firstOrNull(validIndices);
        }
        if (index != null) {
            MetaPreview preview = CollectionsKt.getOrNull(this.row.getItems(), index.intValue());
            z_2 focusRequester = null;
            if (preview != null) {
                focusRequester = (z_2) this.cache.get(CardRenderers.resolveItemKey(this.keys, this.primaryState, this.secondaryState, this.prefix, this.row, index.intValue(), preview));
            }
            // A null preview or a missing cache entry leaves focusRequester null and falls through
            // to z_2.b.
            if (focusRequester != null) {
                return focusRequester;
            }
        }
        return z_2.b;
    }
}
