package app.ondemand

/** State of the VOD home screen. */
data class VodHomeState(
    val rows: List<VodHomeRow>,
    val groups: List<VodGroupEntry>,
    val loading: Boolean,
    /** The catalogue the genre query reads ([VodKind] ordinal), its picks (categories and genres) and whether it has genres. */
    val kind: Int = 0,
    val picks: List<Any> = emptyList(),
    val hasGenres: Boolean = false,
    /** The browse list ([FeedLoader]): the picked entry's key, the genre-mode setting, whether the picks are genres, the totals per type and the loaded items. */
    val selectedKey: String? = null,
    val genreMode: Boolean = false,
    val byGenre: Boolean = false,
    val movieCount: Int = 0,
    val seriesCount: Int = 0,
    val items: List<CatalogItem> = emptyList(),
    val loadingMore: Boolean = false,
) {
    val contentType: VodKind get() = VodKind.entries[kind]
}
