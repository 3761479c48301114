/*
 * Calls DiscoverComposables.FilterSection with the nine captured values in order, plus the
 * composer and a flag derived from pageSize. It holds no state beyond them and can be invoked
 * repeatedly.
 */
package app.search;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import g1.Composer;

public final class SearchRequestUpdater implements Function2 {
    public final w1.q_2 repository;
    public final String query;
    public final String category;
    public final String sortKey;
    public final boolean isActive;
    public final List items;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final boolean showHeader;
    /**
     * pageSize is never passed to FilterSection as an argument; it is only the source of the flag
     * value.
     */
    public final int pageSize;

    public SearchRequestUpdater(w1.q_2 repository, String query, String category, String sortKey, boolean isActive,
            List items, Function1 onSelect, Function1 onDismiss, boolean showHeader, int pageSize) {
        this.repository = repository;
        this.query = query;
        this.category = category;
        this.sortKey = sortKey;
        this.isActive = isActive;
        this.items = items;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.showHeader = showHeader;
        this.pageSize = pageSize;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Bit 1 is forced on before g1.h_2.M is applied, so a stored 6 becomes 7 while 7 stays 7.
        // The incoming changed argument is unboxed and ignored.
        int $changed = g1.h_2.M(this.pageSize | 1);
        DiscoverComposables.FilterSection(this.repository, this.query, this.category, this.sortKey, this.isActive, this.items, this.onSelect, this.onDismiss, this.showHeader, composer, $changed);
        return Unit.INSTANCE;
    }
}
