package library

import com.sysalin.tv.domain.model.LibraryListTab

/** A tracking service's personal lists as the library holds them: their tabs and the content keys on each, by list key. */
data class LibrarySnapshot(
    val tabs: List<LibraryListTab> = emptyList(),
    val listItems: Map<String, Set<String>> = emptyMap(),
)
