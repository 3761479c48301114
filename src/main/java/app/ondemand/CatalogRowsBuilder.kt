package app.ondemand

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape

/**
 * Reloads the on-demand catalog, or builds its catalog rows from the cached
 * category pages.
 *
 * @param mode 0 = reload the catalog; any other value = build the rows.
 */
class CatalogRowsBuilder(
    private val repository: CatalogRepository,
    private val mode: Int,
) {
    /** The row-building kind over [cache], the repository's own row cache. */
    @Suppress("UNUSED_PARAMETER")
    constructor(repository: CatalogRepository, cache: Map<String, List<CatalogItem>>) : this(repository, 1)

    fun build(): List<CatalogRow> = buildRows()

    /**
     * Returns Unit after a reload and the row list otherwise, so callers must cast according to
     * mode.
     */
    suspend fun run(): Any? = when (mode) {
        0 -> {
            repository.refreshCatalog()
            Unit
        }
        else -> buildRows()
    }

    private fun buildRows(): List<CatalogRow> =
        repository.pendingRows.mapNotNull { (c, playlistName) ->
            val key = c.compositeKey()
            val items = repository.cache[key] ?: emptyList()
            // Categories with nothing cached get no row at all.
            if (items.isEmpty()) return@mapNotNull null

            val kind = c.kind
            val previews = items.map { vod ->
                val itemKey = vod.key()
                val enriched = repository.metaCache[itemKey]
                val gp = repository.titles[itemKey]
                val dn = repository.names[itemKey] ?: TitleNormalizer.cleanTitle(vod.name)
                val vPoster = vod.icon
                val type = if (vod.kind == VodKind.SERIES) ContentType.SERIES else ContentType.MOVIE

                // Prefer cached metadata; otherwise build a preview from the VOD item itself.
                enriched?.copy(
                    id = "nuviovod:$itemKey",
                    type = type,
                    typeName = if (vod.kind == VodKind.SERIES) "series" else "movie",
                    poster = gp ?: enriched.poster ?: vPoster,
                    posterShape = PosterShape.POSTER
                ) ?: MetaPreview(
                    id = "nuviovod:$itemKey",
                    type = type,
                    name = dn,
                    poster = if (gp != null) gp else vPoster,
                    releaseInfo = vod.year?.toString(),
                    posterShape = PosterShape.POSTER,
                    genres = vod.genre?.split(',')?.map { it.trim() }?.filter { it.isNotBlank() } ?: emptyList()
                )
            }

            val hasMore = key !in repository.endedCategories
            // Pages of 30 items, rounded up.
            val totalPages = (items.size + 29) / 30
            // hasMore carries this Boolean, true until the category has returned a page shorter
            // than 30.
            CatalogRow(
                addonBaseUrl = "sysalin-iptv-on-demand",
                addonId = "sysalin-iptv-on-demand",
                addonName = "On Demand",
                catalogId = key,
                catalogName = playlistName,
                type = if (kind == VodKind.SERIES) ContentType.SERIES else ContentType.MOVIE,
                items = previews,
                showAllProvider = false, hasMore = hasMore, pageCount = totalPages,
            )
        }
}
