package app.library2

import com.sysalin.tv.domain.model.LibrarySourceMode

/**
 * ranks is a LinkedHashMap, so its iteration follows insertion order.
 */
data class LibraryProviderOrder(
    val source: LibrarySourceMode,
    val listKey: String?,
    val sortOption: LibraryListSortOption,
    val ranks: LinkedHashMap<*, *>
) {
    /** The provider's position of each entry (SortComparator2 kind 16); pick: the [ranks] map. */
    @Suppress("UNCHECKED_CAST")
    val positions: Map<String, Int> get() = ranks as Map<String, Int>
}
