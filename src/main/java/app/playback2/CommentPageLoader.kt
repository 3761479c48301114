/*
 * Builds one merged page of episodes for a user and page number, and caches it under a key made
 * from both. The page fetch and the reply seed fetch start in parallel. The seed is awaited first,
 * because its ids choose the filter and feed the external id search. With no filter, only an
 * AniList-id lookup joins the page. With a filter, a resolved start and end drive a range fetch
 * that runs alongside a reduced page fetch, and the blocks are merged and cached before returning.
 */
package app.playback2

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

private const val REPLY_SEED_PAGE = 1

private const val REDUCED_PAGE_LIMIT = 3

suspend fun CatalogRepository.loadCommentPage(
    username: String,
    pageNumber: Int,
    commentFilter: String? = null,
    overrideStart: Int? = null,
    overrideEnd: Int? = null,
): List<BasicEpisode> = coroutineScope {
    val cacheKey = "mal:$username:$pageNumber"
    // A cache hit returns at once, before any fetch starts.
    this@loadCommentPage.cache[cacheKey]?.let { return@coroutineScope it }

    val pageReplies = async<List<BasicEpisode>> {
        fetchCommentsTask(pageNumber, addDefaultFlags = username)
    }

    val replySeed = async<ResolvedIds?> {
        fetchRepliesTask(REPLY_SEED_PAGE, addDefaultFlags = username)
    }

    val replySummary = replySeed.await()
    // An explicit commentFilter wins; otherwise the seed's imdbId is used, and both may be null.
    val effectiveFilter = commentFilter ?: replySummary?.imdbId

    val speciesSearchTask = async<Pair<Int, Int>?> {
        externalIdSearch(
            effectiveFilter = effectiveFilter,
            apiVersion = overrideStart,
            cachedIds = replySummary,
            addDefaultFlags = username,
            round = pageNumber,
        )
    }

    var spineBlock: List<BasicEpisode> = emptyList()
    var replyBlock: List<BasicEpisode> = emptyList()

    if (effectiveFilter == null) {
        replySummary?.anilistId?.let { speciesId ->
            replyBlock = fetchByAnilistId(speciesId, pageNumber)
        }
    } else {
        val searchRange = speciesSearchTask.await()
        val resolvedStart = overrideStart ?: searchRange?.first
        if (resolvedStart == null) {
            // Without a start index only the page replies are merged in.
            val merged = mergePages(replyBlock, pageReplies.await())
            this@loadCommentPage.cache[cacheKey] = merged
            return@coroutineScope merged
        }
        // Overrides win over the search range: with overrideEnd null and range (5, 9) the end is
        // 9, and with no range the end falls back to pageNumber.
        val resolvedEnd = overrideEnd ?: searchRange?.second ?: pageNumber

        val bySpine = async<List<BasicEpisode>> {
            pageRangeFetch(effectiveFilter, resolvedStart, resolvedEnd)
        }
        val byExternalRef = async<List<BasicEpisode>> {
            fetchPage(pageNumber, REDUCED_PAGE_LIMIT, replySummary?.anilistId)
        }

        spineBlock = bySpine.await()
        replyBlock = byExternalRef.await()
    }

    val merged = mergePages(spineBlock, replyBlock, pageReplies.await())
    this@loadCommentPage.cache[cacheKey] = merged
    merged
}
