package app.library2

import com.sysalin.tv.domain.model.LibrarySourceMode

/**
 * ranks is a LinkedHashMap, so its iteration follows insertion order.
 */
data class LibraryProviderOrder(
    val source: LibrarySourceMode,
    val listKey: String,
    val sortOption: LibraryListSortOption,
    val ranks: LinkedHashMap<*, *>
)
