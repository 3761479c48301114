@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.playback2

import app.flow.WatchProgressRepository
import app.library.LibraryUiState
import app.progress.ProfileManager
import com.sysalin.tv.data.local.IndexOwner
import com.sysalin.tv.domain.model.WatchProgress
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * The watch progress repository over the watch progress preferences ([IndexOwner]): each
 * profile's entries are kept in that profile's store; the flows without a profile id follow the
 * active profile of [profileManager].
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ProgressRepositoryImpl(
    private val watchProgressPreferences: IndexOwner,
    internal val profileManager: ProfileManager,
    /** The tracking services progress is restored from (the graph's progress providers). */
    val providerRegistry: LibraryUiState,
    /** The watched-items sync service (its provider: built on first use), which gets the watched marks to sync. */
    val watchedSync: inject.InstanceProvider<*>? = null,
) : WatchProgressRepository {
    override val watchState: Flow<Map<String, WatchProgress>> =
        profileManager.activeProfileId.flatMapLatest { latestByContent(it) }.distinctUntilChanged()

    private fun latestByContent(profileId: Int): Flow<Map<String, WatchProgress>> =
        watchProgressPreferences.progress(profileId).map { entries ->
            entries.values.groupBy { it.contentId }
                .mapValues { (_, list) -> list.maxBy { it.lastWatched } }
        }

    override fun getProgress(profileId: Int, contentId: String): Flow<WatchProgress?> =
        latestByContent(profileId).map { it[contentId] }.distinctUntilChanged()

    override fun getEpisodeProgress(contentId: String, season: Int, episode: Int, profileId: Int): Flow<WatchProgress?> =
        watchProgressPreferences.progress(profileId)
            .map { it[IndexOwner.keyOf(contentId, season, episode)] }
            .distinctUntilChanged()

    override fun observeProgress(type: String): Flow<Map<String, WatchProgress>> =
        watchState.map { map -> map.filterValues { it.contentType.equals(type, ignoreCase = true) } }

    override fun observeWatched(contentId: String, imdbId: String?): Flow<Boolean> =
        observeSet().map { watched -> contentId in watched || (imdbId != null && imdbId in watched) }.distinctUntilChanged()

    /** [getProgress] of [contentId] for [profileId]. */
    fun observe(profileId: Int, contentId: String): Flow<WatchProgress?> = getProgress(profileId, contentId)

    /** The active profile's latest progress of [contentId]. */
    fun observe(contentId: String): Flow<WatchProgress?> = watchState.map { it[contentId] }.distinctUntilChanged()

    /** The content ids of the active profile with an entry watched through. */
    fun observeSet(): Flow<Set<String>> =
        profileManager.activeProfileId.flatMapLatest { watchProgressPreferences.progress(it) }
            .map { entries -> entries.values.filter { it.isCompleted() }.mapTo(HashSet()) { it.contentId } }
            .distinctUntilChanged()

    /** The ids of the active profile's movies watched through (the library's watched movie ids). */
    fun progressFlow(): Flow<Set<String>> =
        observeProgress("movie").map { map -> map.filterValues { it.isCompleted() }.keys }.distinctUntilChanged()

    /** The watched keys a folder's movie marks read: [observeSet]. */
    fun observeWatchedKeys(): Flow<Set<String>> = observeSet()

    override suspend fun getProgressMap(): Map<String, WatchProgress> = watchState.first()

    /** The profile switches (FlowCollectorAdapter2 kind 6 drops [fetchedProgress] on each). */
    val events: Flow<Int> get() = profileManager.updates

    /** The progress fetches of one episode index ([SaveWatchProgressLambda]): the index, what was fetched, what is fetching. */
    val progressMutex = Mutex()
    val indexState = IndexState()
    val fetchedProgress = MutableStateFlow<Map<String, WatchProgress>>(emptyMap())
    val inFlightTargets = HashSet<SyncTarget>()

    class IndexState { val currentIndex = MutableStateFlow(0) }

    /** The active profile's latest progress of the title [key] when it is of [contentType]. */
    suspend fun fetchProgress(key: String, contentType: String): WatchProgress? =
        getProgressMap()[key]?.takeIf { it.contentType.equals(contentType, ignoreCase = true) }

    /** Every entry (items and single episodes) of the active profile, most recently watched first. */
    suspend fun getAll(): List<WatchProgress> =
        watchProgressPreferences.progress(profileManager.activeProfileId.value).first().values.sortedByDescending { it.lastWatched }

    override suspend fun upsert(progress: WatchProgress, profileId: Int?, syncRemote: Boolean) {
        val id = profileId ?: profileManager.activeProfileId.value
        watchProgressPreferences.save(id, progress)
        // An entry watched through that is to be synced is the profile's watched mark on the account.
        if (syncRemote && progress.isCompleted()) {
            (watchedSync?.get() as? app.sync.MutexProvider)?.markWatched(id, com.sysalin.tv.domain.model.WatchedItem(
                progress.contentId, progress.contentType, progress.name, progress.season, progress.episode, progress.lastWatched))
        }
    }

    override suspend fun removeProgress(contentId: String, profileId: Int) {
        watchProgressPreferences.removeProgress(profileId) { it.contentId == contentId }
    }

    /** Removes the progress of the episode [videoId] (of [season]) of [contentId] for [profileId]. */
    suspend fun removeEpisodeProgress(contentId: String, videoId: String, season: Int, profileId: Int = profileManager.activeProfileId.value) {
        watchProgressPreferences.removeProgress(profileId) { it.contentId == contentId && it.videoId == videoId && it.season == season }
    }

    /**
     * The progress of one episode of [contentId] for [profileId] as stored now ([getEpisodeProgress]:
     * a text, two boxed numbers and a profile id, as its frame [RestoreContinuation] keeps them), in
     * the compiled form that frame resumes; a resumed frame hands back its result.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadPage(contentId: String?, season: Int?, episode: Int?, profileId: Int, continuation: Continuation<Any?>): Any? {
        if (continuation is RestoreContinuation && continuation.labelBits and Int.MIN_VALUE != 0) {
            return (continuation.result as Result<Any?>).getOrThrow()
        }
        return suspend { getEpisodeProgress(contentId as String, season as Int, episode as Int, profileId).first() }
            .startCoroutineUninterceptedOrReturn(RestoreContinuation(this, continuation as ContinuationImpl))
    }

    /**
     * Marks the stored progress of the episode [videoId] (of [season]) of [contentId] in the active profile as
     * watched now, in the compiled form its frame ([StringArgsContinuation]) resumes. Pick: "update" is a new
     * lastWatched, so the entry comes first in continue watching; nothing happens without an entry.
     */
    @Suppress("UNCHECKED_CAST")
    fun updateProgress(contentId: String?, videoId: String?, season: Int, continuation: Continuation<Any?>): Any? {
        if (continuation is StringArgsContinuation && continuation.resumeState and Int.MIN_VALUE != 0) {
            return (continuation.result as Result<Any?>).getOrThrow()
        }
        return suspend {
            val profileId = profileManager.activeProfileId.value
            watchProgressPreferences.progress(profileId).first().values
                .firstOrNull { it.contentId == contentId && it.videoId == videoId && (it.season ?: 0) == season }
                ?.let { watchProgressPreferences.save(profileId, it.copy(lastWatched = System.currentTimeMillis())) }
            Unit
        }.startCoroutineUninterceptedOrReturn(StringArgsContinuation(this, continuation))
    }

    companion object {
        /**
         * [removeProgress] (the suspend member taking a content id and a profile id) in the compiled form
         * its frame ([RemoveProgressContinuation]) resumes; a resumed frame hands back its result.
         */
        @JvmStatic
        fun d(owner: ProgressRepositoryImpl, contentId: Any?, profileId: Int, continuation: Continuation<Any?>): Any? {
            if (continuation is RemoveProgressContinuation && continuation.labelBits and Int.MIN_VALUE != 0) {
                return continuation.result!!.getOrThrow()
            }
            return suspend { owner.removeProgress(contentId as String, profileId) }
                .startCoroutineUninterceptedOrReturn(RemoveProgressContinuation(owner, continuation))
        }
    }
}
