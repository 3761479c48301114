package app.playback2

import com.sysalin.tv.data.local.PerformanceSettings
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.api.TraktResponse
import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import java.io.IOException
import java.time.Instant
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore

/**
 * The Trakt progress service: the signed-in user's watched history (movies and episodes, as watched
 * items) and paused playbacks (as watch progress), pulled from Trakt through the sign-in service's
 * paced calls.
 */
class AccountRepository(
    private val api: TraktApi,
    private val authStore: PerformanceSettings,
    private val authService: DelayedRequestHandler,
) {
    private val watchedState = MutableStateFlow<List<WatchedItem>>(emptyList())
    private val progressState = MutableStateFlow<List<WatchProgress>>(emptyList())

    /** What the last sync found watched on Trakt, one entry per movie or episode (latest watch). */
    val watchedItems: StateFlow<List<WatchedItem>> = watchedState.asStateFlow()

    /** The paused playbacks the last refresh found, latest first. */
    val inProgress: StateFlow<List<WatchProgress>> = progressState.asStateFlow()

    /**
     * IMDb ids that stand for more than one title, each with the "__ambiguous__" marker and the titles' "tmdb:" ids
     * (LibraryWatchLambda.resolveProgressIds swaps such an id for the first); nothing fills it yet.
     */
    var imdbIdMappings: Map<String, Set<String>> = emptyMap()

    /** Progress without a content id is left out of the id resolution. */
    fun isExcluded(contentId: String): Boolean = contentId.isBlank()

    /** Set when the watched list, or the set of watched ids, must be pulled again on its next load ([loadList], [loadSet]). */
    var pendingListRefresh = false
    var pendingSetRefresh = false

    /** Signalled after each triggered reload ([RefreshTriggerLambda]); one signal waits when no one listens. */
    val refreshEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Pulls the whole watched history, page by page, and keeps one watched item per movie or episode.
     * Returns how many there are; fails when not signed in or when Trakt does not answer.
     */
    suspend fun syncWatchedHistory(): Result<Int> = runCatching {
        val token = accessToken()
        val latest = LinkedHashMap<Triple<String, Int?, Int?>, WatchedItem>()
        var page = 1
        while (true) {
            val items = answer(authService.runDelayed { api.getHistory(token, page, PAGE_SIZE) })
            for (entry in items) {
                val watchedAt = entry.watchedAt?.let(::epochMillis) ?: 0L
                val movie = entry.movie
                val show = entry.show
                val episode = entry.episode
                val item = when {
                    movie != null -> contentIdOf(movie.ids)?.let { WatchedItem(it, "movie", movie.title.orEmpty(), watchedAt = watchedAt, year = movie.year?.toString(), source = SOURCE) }
                    show != null && episode != null -> contentIdOf(show.ids)?.let {
                        WatchedItem(it, "series", show.title.orEmpty(), episode.season, episode.number, watchedAt, year = show.year?.toString(), source = SOURCE)
                    }
                    else -> null
                } ?: continue
                val key = Triple(item.contentId, item.season, item.episode)
                // The history is newest first, but a later page may still hold a newer watch.
                if ((latest[key]?.watchedAt ?: Long.MIN_VALUE) < watchedAt) latest[key] = item
            }
            if (items.size < PAGE_SIZE) break
            page++
        }
        watchedState.value = latest.values.sortedByDescending { it.watchedAt }
        latest.size
    }

    /** Watched counts of the last sync ([force]: sync first, as when none is kept); null when that sync fails. Hours: 0, the history has no runtimes. */
    suspend fun fetchStats(force: Boolean): TraktCachedStats? {
        if (force || watchedState.value.isEmpty()) syncWatchedHistory().getOrElse { return null }
        val items = watchedState.value
        val episodes = items.filter { it.episode != null }
        return TraktCachedStats(items.count { it.contentType == "movie" }, episodes.distinctBy { it.contentId }.size, episodes.size, 0)
    }

    /** Starts the sync with the account after a settings change: the watched history, then the paused playbacks. */
    suspend fun startCloudSync(): Result<Int> = syncWatchedHistory().also { refreshPlaybackProgress() }

    /** Pulls the paused playbacks; returns how many there are. */
    suspend fun refreshPlaybackProgress(): Result<Int> = runCatching {
        val token = accessToken()
        val progress = answer(authService.runDelayed { api.getPlayback(token) }).mapNotNull { entry ->
            val pausedAt = entry.pausedAt?.let(::epochMillis) ?: 0L
            val movie = entry.movie
            val show = entry.show
            val episode = entry.episode
            when {
                movie != null -> contentIdOf(movie.ids)?.let {
                    WatchProgress(it, "movie", movie.title.orEmpty(), videoId = it, lastWatched = pausedAt, progressPercent = entry.progress, source = PLAYBACK_SOURCE)
                }
                show != null && episode != null -> contentIdOf(show.ids)?.let {
                    WatchProgress(
                        it, "series", show.title.orEmpty(), videoId = "$it:${episode.season}:${episode.number}", season = episode.season,
                        episode = episode.number, episodeTitle = episode.title, lastWatched = pausedAt, progressPercent = entry.progress,
                        source = PLAYBACK_SOURCE
                    )
                }
                else -> null
            }
        }.sortedByDescending { it.lastWatched }
        progressState.value = progress
        progress.size
    }

    private suspend fun accessToken(): String =
        authStore.current().takeIf { it.hasTokens }?.accessToken ?: throw IllegalStateException("Not connected to Trakt")

    private fun <T> answer(response: TraktResponse<T>?): T {
        if (response == null) throw IOException("Trakt did not answer")
        return response.body()?.takeIf { response.isSuccessful } ?: throw IOException("Trakt answered ${response.code()}")
    }

    private fun epochMillis(text: String): Long? = runCatching { Instant.parse(text).toEpochMilli() }.getOrNull()

    /** An IMDb id when Trakt has one, else "tmdb:<id>", else "trakt:<id>"; null without any. */
    private fun contentIdOf(ids: TraktIdsDto): String? =
        ids.imdb?.takeIf { it.isNotBlank() } ?: ids.tmdb?.let { "tmdb:$it" } ?: ids.trakt?.let { "trakt:$it" }

    /**
     * The watched history collected page by page ([syncWatchedHistory]) in the compiled form its frame
     * ([CollectItemsContinuation]) resumes: a first call collects on a new frame; a resumed frame hands
     * back its result.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun collectItems(input: Any?, continuation: Continuation<Any?>): Any? {
        if (continuation is CollectItemsContinuation && continuation.state and Int.MIN_VALUE != 0) {
            return (continuation.result as Result<Any?>).getOrThrow()
        }
        return suspend { syncWatchedHistory() }.startCoroutineUninterceptedOrReturn(CollectItemsContinuation(this, continuation))
    }

    /**
     * The account sync (the watched history, then the paused playbacks) in the compiled forms its frames
     * ([FlowSyncContinuation], [StateMachineContinuation]) resume; a resumed frame hands back its result.
     */
    @Suppress("UNUSED_PARAMETER")
    fun syncAccount(input: Any?, continuation: Continuation<Any?>): Any? {
        if (continuation is FlowSyncContinuation && continuation.labelBits and Int.MIN_VALUE != 0) {
            return continuation.result!!.getOrThrow()
        }
        return suspend { syncAccount() }.startCoroutineUninterceptedOrReturn(FlowSyncContinuation(this, continuation))
    }

    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun syncAccount(first: Any?, second: Any?, continuation: Continuation<Any?>): Any? {
        if (continuation is StateMachineContinuation && continuation.resumeState and Int.MIN_VALUE != 0) {
            return (continuation.result as Result<Any?>).getOrThrow()
        }
        return suspend { syncAccount() }.startCoroutineUninterceptedOrReturn(StateMachineContinuation(this, continuation))
    }

    private suspend fun syncAccount(): Result<Int> = syncWatchedHistory().also { refreshPlaybackProgress() }

    /**
     * One request of the sync queue ([SyncRequest]) in the compiled form its frame ([ProcessRequestContinuation])
     * resumes: the account sync, on a new frame; a resumed frame hands back its result.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun processRequest(first: Any?, second: Any?, third: Any?, continuation: Continuation<Any?>): Any? {
        if (continuation is ProcessRequestContinuation && continuation.state and Int.MIN_VALUE != 0) {
            return (continuation.result as Result<Any?>).getOrThrow()
        }
        return suspend { syncAccount() }.startCoroutineUninterceptedOrReturn(ProcessRequestContinuation(this, continuation))
    }

    /**
     * The shows' watched episodes ([syncWatchedHistory]) in the compiled form its frame ([TraktProgressContinuation])
     * resumes; a resumed frame hands back its result.
     */
    @Suppress("UNUSED_PARAMETER")
    fun syncShowProgress(first: Any?, second: Any?, continuation: Continuation<Any?>): Any? {
        if (continuation is TraktProgressContinuation && continuation.labelBits and Int.MIN_VALUE != 0) {
            return continuation.result!!.getOrThrow()
        }
        return suspend { syncWatchedHistory() }.startCoroutineUninterceptedOrReturn(TraktProgressContinuation(this, continuation))
    }

    /** The account sync in the compiled form its frame ([StateContinuation]) resumes; a resumed frame hands back its result. */
    @Suppress("UNUSED_PARAMETER")
    fun I(first: Any?, second: Any?, continuation: Continuation<Any?>): Any? {
        if (continuation is StateContinuation && continuation.labelBits and Int.MIN_VALUE != 0) {
            return continuation.result!!.getOrThrow()
        }
        return suspend { syncAccount() }.startCoroutineUninterceptedOrReturn(StateContinuation(this, continuation))
    }

    /** The watched ids (movies, and shows with a watched episode); pulled first when [force] or none is held yet. */
    suspend fun loadSet(force: Boolean): Set<String> {
        if (force || watchedState.value.isEmpty()) syncWatchedHistory().getOrThrow().also { pendingSetRefresh = false }
        return watchedState.value.mapTo(LinkedHashSet()) { it.contentId }
    }

    /** Pulls the paused playbacks again ([refreshPlaybackProgress]); [force] is kept unused. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun refresh(force: Boolean): Result<Int> = refreshPlaybackProgress()

    /** Syncs the account with Trakt again (watched history, then paused playbacks); [force] is kept unused. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun refreshRemote(force: Boolean): Result<Int> = syncAccount()

    /** One title's paused playbacks as a fetch found them: [pendingCount] of them, [items] per episode ("season:episode"). */
    data class SyncEntry(val pendingCount: Long, val items: Map<String, SyncEntry> = emptyMap())

    /** The fetched entries by title id ([fetchSyncEntry]), the ids being fetched, and the lock and cap over both. */
    val syncEntries = MutableStateFlow<Map<String, SyncEntry>>(emptyMap())
    val inFlightIds: MutableSet<String> = HashSet()
    val syncMutex = Mutex()
    val fetchSemaphore = Semaphore(2)

    /** Whether Trakt sync is switched on ([setEnabled]). */
    var enabled = true

    companion object {
        fun setEnabled(owner: AccountRepository, enabled: Boolean) { owner.enabled = enabled }

        /** Pulls the paused playbacks and gives [itemId]'s of [contentType], or null when Trakt does not answer. */
        suspend fun fetchSyncEntry(owner: AccountRepository, itemId: String, contentType: String): SyncEntry? {
            owner.refreshPlaybackProgress().getOrNull() ?: return null
            val paused = owner.inProgress.value.filter { it.contentId == itemId && it.contentType == contentType }
            val episodes = paused.filter { it.season != null }.associate { "${it.season}:${it.episode}" to SyncEntry(1) }
            return SyncEntry(paused.size.toLong(), episodes)
        }

        private const val PAGE_SIZE = 100
        private const val SOURCE = "trakt"
        private const val PLAYBACK_SOURCE = "trakt_playback"

        /** The account sync when [force] or nothing is held yet; else what the last sync found. */
        @JvmStatic
        suspend fun load(owner: AccountRepository, force: Boolean): List<WatchedItem> {
            if (force || owner.watchedState.value.isEmpty()) owner.syncAccount().getOrThrow()
            return owner.watchedState.value
        }

        /** The watched items, pulled first when [force] or none is held yet. */
        @JvmStatic
        suspend fun loadList(owner: AccountRepository, force: Boolean): List<WatchedItem> {
            if (force || owner.watchedState.value.isEmpty()) owner.syncWatchedHistory().getOrThrow().also { owner.pendingListRefresh = false }
            return owner.watchedState.value
        }

        /** [load] in the compiled form its frame ([MutexContinuation]) resumes; that frame keeps no result. */
        @JvmStatic
        fun b(owner: AccountRepository, force: Boolean, continuation: Continuation<Any?>): Any? {
            if (continuation is MutexContinuation) return Unit
            return suspend { load(owner, force) }.startCoroutineUninterceptedOrReturn(MutexContinuation(owner, continuation))
        }

        /** Syncs [owner]'s account again, as [refreshRemote] does. */
        @JvmStatic
        suspend fun reload(owner: AccountRepository): Result<Int> = owner.syncAccount()

        /**
         * [refreshPlaybackProgress] in the compiled form its frame ([RefreshContinuation]) resumes: a first
         * call pulls on a new frame; a resumed frame hands back its result.
         */
        @JvmStatic
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
        fun syncProgress(owner: AccountRepository, continuation: kotlin.coroutines.jvm.internal.ContinuationImpl): Any? {
            if (continuation is RefreshContinuation && continuation.label and Int.MIN_VALUE != 0) {
                return continuation.resumeValue.also { if (it is Result.Failure) throw it.exception }
            }
            return suspend { owner.refreshPlaybackProgress() }.startCoroutineUninterceptedOrReturn(RefreshContinuation(owner, continuation))
        }
    }
}
