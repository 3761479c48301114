package app.privavia

import app.library.LibraryItemState
import app.library.SourceKey
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.SavedLibraryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** A PrivaVia list key ("privavia:watchlist", "privavia:list:<id>"); its text is the key. */
data class ListKey(val value: String) {
    override fun toString(): String = value
}

/** One PrivaVia list as the library shows it: its tab and its items in PrivaVia's order. */
data class LibraryList(override val tab: LibraryListTab, override val items: List<SavedLibraryItem>) : LibraryItemState.ItemList

/** Whether the item is on any PrivaVia list, following the content keys of each list. */
class ItemMembershipFlow(
    source: Flow<Map<ListKey, Set<String>>>,
    itemId: String,
    @Suppress("UNUSED_PARAMETER") itemType: String,
    @Suppress("UNUSED_PARAMETER") flags: Int,
) : Flow<Boolean> by source.map({ byList -> byList.values.any { SourceKey.contentKey(itemId) in it } })

/** The PrivaVia sign-in as a tracking service: connected while signed in. */
class PrivaViaProvider(store: PrivaViaAuthStore) {
    val connected: Flow<Boolean> = store.state.map { it.isAuthenticated }
}
