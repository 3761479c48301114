/*
 * Mutable holder of catalog list state, with public fields and no logic of its own. Callers read
 * and write the fields directly.
 */
package app.home3;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import com.sysalin.tv.domain.model.CatalogRow;
import kotlin.collections.CollectionsKt;

// Class: CatalogFilterState
public final class CatalogFilterState {

    /**
     * Lists and strings start empty. isEnabled and isLoaded start true, and isRefreshing and
     * hasMore start false. The two CatalogRow fields start null.
     */
    public List genres = CollectionsKt.emptyList();
    public String searchQuery = "";
    public String sortKey = "";
    public String category = "";
    public boolean isEnabled = true;
    public List items = CollectionsKt.emptyList();
    public String selectedTag = "";
    public boolean isLoaded = true;
    public boolean isRefreshing;
    public boolean hasMore;
    public CatalogRow pendingAction;
    public CatalogRow error;
    /**
     * The three caches are final, so their contents can change but the maps themselves are never
     * replaced.
     */
    public final ConcurrentHashMap imageCache = new ConcurrentHashMap<>();
    public final ConcurrentHashMap metaCache = new ConcurrentHashMap<>();
    public final ConcurrentHashMap requestCache = new ConcurrentHashMap<>();
}
