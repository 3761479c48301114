/*
 * Builds the SkipInterval list for one id and page, and returns a cached copy when the repository
 * already holds one. Related ids are resolved first. The mal-list and external-id search jobs are
 * then launched in the caller's scope. When an external id is known, a page range and an anilist
 * list are also fetched in parallel. All results are merged with CatalogRepository.combine and
 * cached before returning.
 */
package app.playback2

import app.lazylayout.PageFetchLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class CatalogFetchLambda(
    private val id: String,
    private val page: Int,
    private val repositoryField: CatalogRepository,
    private val type: String?,
    private val lowerBound: Int?,
    private val upperBound: Int?
) {

    suspend fun fetch(scope: CoroutineScope): List<SkipInterval> {
        val cache = repositoryField.cache
        val cacheKey = "kitsu:$id:$page"
        val cached = cache[cacheKey]
        // Any non-null entry counts as a hit, including an empty list; only a missing entry starts
        // fetching.
        if (cached != null) return cached

        // The id mapping has to be resolved before anything else can start.
        val idsDeferred: Deferred<ResolvedIds?> = scope.async {
            FetchRepliesTask(0, id, repositoryField).invoke(this)
        }
        val ids: ResolvedIds? = idsDeferred.await()
        val malId = ids?.malId
        // A non-null type overrides the resolved imdb id, so passing type selects the external-id
        // path even when id resolution returned null.
        val externalId = type ?: ids?.imdbId

        // Both start right away; the search result is only awaited when an external id is known.
        val malDeferred: Deferred<List<SkipInterval>> = scope.async {
            ListLambda(0, malId, repositoryField, page).invoke()
        }
        val searchDeferred: Deferred<Pair<Int, Int>?> = scope.async {
            ExternalIdSearchLambda(externalId, lowerBound, ids, repositoryField, id, page, 0).invoke()
        }
        var pageSet: List<SkipInterval> = emptyList()
        var anilistList: List<SkipInterval> = emptyList()

        // With no external id, a direct anilist fetch runs inline only if an anilist id was
        // resolved, and pageSet stays empty.
        if (externalId == null) {
            val anilistId = ids?.anilistId
            if (anilistId != null) {
                anilistList = repositoryField.fetchByAnilistId(anilistId, page)
            }
        } else {
            val searchResult: Pair<Int, Int>? = searchDeferred.await()
            // An explicit lowerBound takes precedence over the first value of the search result.
            val effectiveLow = lowerBound ?: searchResult?.first

            // Without a lower bound only the (still empty) anilist list and the mal list are combined.
            if (effectiveLow == null) {
                val result = CatalogRepository.combine(repositoryField, arrayOf(anilistList, malDeferred.await()))
                // Caching on this early return means later calls for the same id and page skip
                // resolution entirely.
                cache[cacheKey] = result
                return result
            }

            // The upper bound falls back from upperBound to the search result, then to page: with
            // upperBound null and a search result of (3, 7) it is 7, and with no search result it
            // is page.
            val effectiveHi = upperBound ?: searchResult?.second ?: page

            // Page fetch and anilist-list fetch run in parallel.
            val pageDeferred: Deferred<List<SkipInterval>> = scope.async {
                PageFetchLambda(effectiveLow, effectiveHi, externalId, repositoryField).invoke(this)
            }
            val anilistId = ids?.anilistId
            val anilistListDeferred: Deferred<List<SkipInterval>> = scope.async {
                ListLambda(1, anilistId, repositoryField, page).invoke()
            }
            pageSet = pageDeferred.await()
            anilistList = anilistListDeferred.await()
        }

        // Lists are merged in the order page set, anilist list, mal list.
        val result = CatalogRepository.combine(repositoryField, arrayOf(pageSet, anilistList, malDeferred.await()))
        cache[cacheKey] = result
        return result
    }
}
