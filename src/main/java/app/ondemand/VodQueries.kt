package app.ondemand

/**
 * The first [limit] items of [type] from the sources [sourceIds] whose title holds [search], in
 * [sort]; with [favoritesOnly] only the favourites (the flag stands where the items query takes it).
 */
internal fun queryVodItems(
    database: LocalDatabase,
    type: VodKind,
    search: String,
    sourceIds: Set<String>,
    sort: SortOrder,
    favoritesOnly: Boolean,
    limit: Int,
): List<VodItem> =
    database.query(type, sort, sourceIds, favoritesOnly, limit, 0, CatalogFilter(), search, false, 0L).map(::vodItemOf)

/** The on-demand item of a local catalogue row. */
internal fun vodItemOf(item: CatalogItem) = VodItem(
    playlistId = item.sourceId,
    kind = item.type,
    id = item.streamId,
    name = item.name,
    icon = item.icon,
    categoryId = item.categoryId,
    ext = item.extension,
    tmdbId = item.tmdbId,
    year = item.year,
    rating = null,
    addedSec = item.addedSec,
    genre = null,
    copies = 1,
)
