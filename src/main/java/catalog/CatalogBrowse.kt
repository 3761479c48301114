/*
 * Declares what a catalog browse page works from: its selectable sections, the page state with its
 * paging flags, a settings value, and a loader that fetches items by search or by paged offset.
 * CatalogBrowseViewModel only holds these together and defines no behaviour of its own.
 */
package catalog

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A section of a catalog's browse page (gap: written from app.profile.SuspendTask kind 1). */
sealed class BrowseSection(val key: String)
object DefaultSection : BrowseSection("default")
object TopSection : BrowseSection("top")
/**
 * Unlike the two fixed sections, the caller chooses the key here and in FilterSection.
 */
class LinkedSection(key: String, val source: String) : BrowseSection(key)
class FilterSection(key: String, val filter: String) : BrowseSection(key)

/**
 * A new state starts on the key "default" with no items, and both paging flags are false.
 */
data class CatalogBrowseState(
    val catalog: String,
    val sections: List<BrowseSection> = emptyList(),
    val selectedKey: String = DefaultSection.key,
    val sort: String = "",
    val items: List<Any?> = emptyList(),
    val isLoadingMore: Boolean = false,
    val endReached: Boolean = false,
)

class BrowseSettings(val showAspectMode: Boolean = false)

interface CatalogItemLoader {
    suspend fun searchItems(catalog: String, sources: Set<String>, sort: String, showAspectMode: Boolean): List<Any?>
    suspend fun loadItems(catalog: String, source: String?, sources: Set<String>, top: Boolean, limit: Int, offset: Int,
                          sort: String, filter: String? = null, showAspectMode: Boolean = false): List<Any?>
}

class CatalogBrowseViewModel(
    val loader: CatalogItemLoader,
    val enabledSources: Set<String>,
    val settings: StateFlow<BrowseSettings>,
    val state: MutableStateFlow<CatalogBrowseState>,
)
