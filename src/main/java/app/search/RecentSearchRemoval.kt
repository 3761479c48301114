package app.search

import androidx.datastore.preferences.core.MutablePreferences
import com.sysalin.tv.data.local.CatalogStore

/**
 * Drops [query] (ignoring case) from the recent searches kept in [store]; the key is removed
 * when no query remains. The preferences edit behind RemoveRecentSearch.
 */
class RecentSearchRemoval(
    private val store: CatalogStore,
    private val query: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        val remaining = CatalogStore.decodeList(store, prefs[store.key]).filterNot { it.equals(query, ignoreCase = true) }
        if (remaining.isEmpty()) prefs.remove(store.key) else prefs[store.key] = store.codec.encode(remaining)
    }
}
