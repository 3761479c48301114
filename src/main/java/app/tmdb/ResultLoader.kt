/*
 * Builds browse data for one entity (a header plus rails of first catalog pages) and keeps it in
 * the repository's cache. load works out the region, returns any cached result, fetches the
 * header, then fetches page 1 for each media kind and each ParsedState source and keeps only
 * non-empty pages. A result is stored only when a header or at least one rail was found.
 */
package app.tmdb

class ResultLoader(
    private val repository: MetaRepository,
    private val language: String,
    private val rawMediaType: String,
    private val searchKind: EntityKind,
    private val mediaId: Int,
    private val title: String?,
) {
    suspend fun load(): TmdbEntityBrowseData? {
        val regionCode = repository.regionCode(language)
        val normalizedType = MetaRepository.normalize(rawMediaType)
        // Cached per entity kind, id, media type and region.
        val cacheKey = "${searchKind.prefix}:$mediaId:$normalizedType:$regionCode"
        repository.cache[cacheKey]?.let { return it }

        val header = repository.fetchHeader(searchKind, mediaId, title, regionCode)
        // List order sets rail order. Networks get only TV rails, a type that normalizes to
        // "movie" puts movie rails before TV, and anything else puts TV first.
        val mediaKinds = when {
            searchKind == EntityKind.NETWORK -> listOf(MediaKind.TV)
            MetaRepository.normalize(normalizedType) == "movie" -> listOf(MediaKind.MOVIE, MediaKind.TV)
            else -> listOf(MediaKind.TV, MediaKind.MOVIE)
        }

        // Fetches run one after another, one per kind and source pair. With two kinds and three
        // sources, that is six first-page requests.
        val catalogs = mediaKinds.flatMap { kind ->
            ParsedState.values().mapNotNull { source ->
                val firstPage = repository.fetchPage(searchKind, mediaId, kind, source, regionCode, 1)
                firstPage.items.takeIf { it.isNotEmpty() }?.let {
                    CatalogState(
                        mediaType = kind,
                        source = source,
                        items = it,
                        pageNumber = 1,
                        hasNext = firstPage.hasMore,
                        isLoading = false,
                    )
                }
            }
        }
        // A null result is not cached, so the next load repeats every fetch.
        if (header == null && catalogs.isEmpty()) return null

        // When no header was fetched, a minimal one is built, and a null or blank title becomes
        // "Unknown".
        val resolvedHeader = header ?: BrowseHeader(
            backendId = mediaId,
            kind = searchKind,
            title = title?.ifBlank { null } ?: "Unknown",
            year = null,
            posterUrl = null,
            backdropUrl = null,
            contextLabel = null,
        )
        return TmdbEntityBrowseData(header = resolvedHeader, rails = catalogs).also {
            repository.cache[cacheKey] = it
        }
    }
}
