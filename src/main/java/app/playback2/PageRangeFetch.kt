/*
 * Fetches skip intervals for a page range from a CatalogRepository, with mode choosing the source.
 */
package app.playback2

@Suppress("UNCHECKED_CAST")
class PageRangeFetch(
    @JvmField val mode: Int,
    @JvmField val repository: CatalogRepository,
    @JvmField val cacheKey: String,
    @JvmField val startPage: Int,
    @JvmField val endPage: Int,
) {
    suspend operator fun invoke(): kotlin.collections.List<SkipInterval?> {
        // Mode 1 calls the remote fetch directly. Any other mode, such as 0, uses loadPages only
        // when the repository is enabled and otherwise returns an empty list.
        return when (mode) {
            1 -> repository.remote.fetchPage(cacheKey, startPage, endPage)
            else -> if (repository.isEnabled()) repository.loadPages(cacheKey, startPage, endPage) else emptyList()
        }
    }
}
