package app.playback2

import com.sysalin.tv.data.local.SettingsKeys
import com.sysalin.tv.data.remote.api.AnimeSkipApi
import com.sysalin.tv.data.remote.api.IxrivoApi
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The skip-intro segment repository the player is given (skipIntroRepository): the skippable
 * parts (intro, credits, recap ...) of one episode from Anime Skip, asked only while the profile
 * has Anime Skip turned on and a client ID stored. Answers are kept per episode for the session.
 */
class CatalogRepository(
    private val settings: SettingsKeys,
    private val api: AnimeSkipApi,
    private val ixrivo: IxrivoApi? = null,
) {
    val cache = HashMap<String, List<SkipInterval>>()

    /** Anime Skip asked directly, without the cache or the enabled setting. */
    inner class Remote {
        suspend fun fetchPage(showName: String, season: Int, episode: Int): List<SkipInterval> =
            api.findSkipIntervals(settings.clientId(), showName, season, episode, null)

        /** The season and episode of episode [episode] of the show [id]; [source] is kept unused. */
        suspend fun search(source: String, id: String, episode: Int): Pair<Int, Int>? =
            api.findEpisode(settings.clientId(), id, episode)
    }

    val remote = Remote()
    val animeSearchClient: Remote get() = remote

    suspend fun isEnabled(): Boolean = settings.isEnabled()

    suspend fun loadPages(showName: String, season: Int, episode: Int): List<SkipInterval> =
        skipIntervals(showName, season, episode, null)

    suspend fun fetchByAnilistId(anilistId: String, episode: Int): List<SkipInterval> = skipIntervals(anilistId, null, episode, null)

    /** The ids Ixrivo maps the title known to kitsu (kind 0) or mal (else) as [addDefaultFlags] to. */
    suspend fun fetchRepliesTask(kind: Int, addDefaultFlags: String): ResolvedIds? {
        val source = if (kind == 0) "kitsu" else "mal"
        val ids = runCatching { ixrivo?.relatedIds(source, addDefaultFlags)?.body }.getOrNull() ?: return null
        return ResolvedIds(ids.ixrivo ?: 0L, source, ids.mal, ids.anilist, ids.kitsu, ids.imdb, null)
    }

    suspend fun fetchCommentsTask(episode: Int, addDefaultFlags: String): List<SkipInterval> = a(this, addDefaultFlags, episode)

    suspend fun externalIdSearch(effectiveFilter: String?, apiVersion: Int?, cachedIds: ResolvedIds?, addDefaultFlags: String, round: Int) =
        ExternalIdSearchLambda(effectiveFilter, apiVersion, cachedIds, this, addDefaultFlags, round, 1).invoke()

    suspend fun pageRangeFetch(imdbId: String, season: Int, episode: Int): List<SkipInterval> =
        mergePages(PageRangeFetch(1, this, imdbId, season, episode).invoke(), PageRangeFetch(0, this, imdbId, season, episode).invoke())

    suspend fun fetchPage(episode: Int, kind: Int, id: String?): List<SkipInterval> = ListLambda(kind, id, this, episode).invoke()

    /** The parts of all [pages], each once, by start time. */
    fun mergePages(vararg pages: List<SkipInterval?>): List<SkipInterval> =
        pages.flatMap { it.filterNotNull() }.distinctBy { Triple(it.startTime, it.endTime, it.type) }.sortedBy { it.startTime }

    suspend fun skipIntervals(showName: String, season: Int?, episode: Int?, durationMs: Long?): List<SkipInterval> {
        if (!settings.isEnabled()) return emptyList()
        val clientId = settings.clientId()
        if (clientId.isBlank()) return emptyList()
        val key = "$showName|$season|$episode"
        synchronized(cache) { cache[key] }?.let { return it }
        val intervals = api.findSkipIntervals(clientId, showName, season, episode, durationMs?.takeIf { it > 0L }?.div(1000.0))
        synchronized(cache) { cache[key] = intervals }
        return intervals
    }

    companion object {
        /** The parts of the mal-numbered episode [episode] of [id]. */
        @JvmStatic
        suspend fun a(repository: CatalogRepository, id: String, episode: Int): List<SkipInterval> = repository.skipIntervals(id, null, episode, null)

        /** The parts of the anilist-numbered episode [episode] of [id]. */
        @JvmStatic
        suspend fun b(repository: CatalogRepository, id: String, episode: Int): List<SkipInterval> = repository.fetchByAnilistId(id, episode)

        @JvmStatic
        fun combine(repository: CatalogRepository, pages: Array<List<SkipInterval>>): List<SkipInterval> = repository.mergePages(*pages)

        /**
         * [skipIntervals] of the show [text] and episode [count] in the compiled form its frame
         * ([StreamQueryContinuation]) resumes: a first call starts it on a new frame; a resumed frame
         * hands back its result.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun query(repository: CatalogRepository, text: String?, count: Int, continuation: Continuation<Any?>): Any? {
            if (continuation is StreamQueryContinuation && continuation.state and Int.MIN_VALUE != 0) {
                return (continuation.result as Result<Any?>).getOrThrow()
            }
            return suspend { repository.skipIntervals(text.orEmpty(), null, count, null) }
                .startCoroutineUninterceptedOrReturn(StreamQueryContinuation(repository, continuation))
        }
    }
}
