package app.privavia

/**
 * The library as last synced: its [entries] by key and the keys removed since ([removedKeys]).
 * Pick: the items are the entries' values and the sections their keys, in entry order.
 */
data class LibrarySnapshot(
    val entries: Map<String, Any?> = emptyMap(),
    val removedKeys: Set<String> = emptySet(),
    /** The user's static PrivaVia lists, and the list rows' order and per-row overrides, by list name. */
    val lists: List<PrivaViaLibraryList> = emptyList(),
    val rowOrder: List<String> = emptyList(),
    val overrides: Map<String, Any?> = emptyMap(),
    /** The items of each list, by list key, and the lists whose last load failed (list key to message). */
    val items: Map<String, List<PrivaViaLibraryItem>> = emptyMap(),
    val loadErrors: Map<String, String?> = emptyMap(),
) {
    /** The list tabs: the watchlist, then each static list ("privavia:list:<id>", shows or movies as its type says). */
    fun tabs(): List<com.sysalin.tv.domain.model.LibraryListTab> = listOf(PrivaViaWatchlistRepository.WATCHLIST_TAB) + lists.map {
        com.sysalin.tv.domain.model.LibraryListTab(
            "privavia:list:${it.id}", it.name, com.sysalin.tv.domain.model.LibraryListTab.Type.PERSONAL, "privavia",
            supportedContentTypes = it.mediaType?.let { type -> listOf(if (type == MediaType.MOVIE) "movie" else "series") },
        )
    }

    fun itemList(): List<Any?> = entries.values.toList()

    fun sectionList(): List<String> = entries.keys.toList()

    /** Pick: the entries that are PrivaVia items, by their type. */
    val byType: Map<MediaType, List<PrivaViaMutationTarget>>
        get() = entries.values.filterIsInstance<PrivaViaMutationTarget>().groupBy { it.type }
}

/** A library snapshot as the settings rows read it: [items] are its items. */
class SettingsWrapper(val snapshot: LibrarySnapshot) {
    val items: List<Any?> get() = snapshot.itemList()
}
