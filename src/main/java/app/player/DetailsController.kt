package app.player

import app.flow.ListFlowSource
import app.flow.WatchProgressRepository
import app.data.youtube.TrailerService
import app.playback.PlayerHost
import app.playback2.PrivaViaRepository
import app.playback2.TraktRelatedRepository
import app.tmdb.MetaRepository
import app.tmdb.TmdbIdService
import com.sysalin.tv.data.local.AddonLocalStore
import com.sysalin.tv.data.local.ConfigStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.ListSettingsEntity
import com.sysalin.tv.data.local.LocalStore
import com.sysalin.tv.data.local.PerformanceSettings
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import ixrivo.IxrivoAuthRepository
import ixrivo.IxrivoRelatedService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The details panel of the player screen (meta, related titles, trailer) for the stream that
 * [playbackSession] plays. It owns the panel's state and borrows the trailer player pool, which the
 * PlayerViewModel prepares and releases; [release] only stops what the panel started.
 */
class DetailsController(
    val playbackSession: PlayerViewModel2,
    val playerSettingsDataStore: LocalStore,
    val metaRepository: ListFlowSource,
    val tmdbService: TmdbIdService,
    val tmdbMetadataService: MetaRepository,
    val tmdbSettingsDataStore: TmdbSettingsDataStore,
    val privaViaRepository: PrivaViaRepository,
    val privaViaSettingsDataStore: AddonLocalStore,
    val traktRelatedService: TraktRelatedRepository,
    val traktAuthDataStore: PerformanceSettings,
    val traktSettingsDataStore: ListSettingsEntity,
    val ixrivoRelatedService: IxrivoRelatedService,
    val ixrivoAuthRepository: IxrivoAuthRepository,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    val watchProgressRepository: WatchProgressRepository,
    val watchedSeriesStateHolder: WatchedSeriesStateHolder,
    val trailerService: TrailerService,
    val trailerSettingsDataStore: ConfigStore,
    val trailerPlayerPool: PlayerHost,
    scope: CoroutineScope,
) {
    private val state = MutableStateFlow(DetailsUiState())

    // The panel's jobs run under their own parent so release can cancel them without the caller's scope.
    private val jobs = SupervisorJob(scope.coroutineContext[Job])

    fun stateFlow(): StateFlow<DetailsUiState> = state.asStateFlow()

    /** The request the panel's loads run for (CoroutineTaskLambda kind 0) and whether all entries show while they run. */
    data class RequestState(val requestId: Int = 0, val showAll: Boolean = false)
    val subtitleState = MutableStateFlow(RequestState())
    /** Whether a running request shows all entries (set into [subtitleState] for its requestId). */
    var showAll: Boolean = false

    /** The panel's title previews; picks: the ratings are the IMDb rating (the meta's, else the preview's), none when off. */
    val previews = MutableStateFlow<List<com.sysalin.tv.domain.model.MetaPreview>>(emptyList())
    fun fetchRatings(preview: com.sysalin.tv.domain.model.MetaPreview, meta: com.sysalin.tv.domain.model.Meta?, enabled: Boolean): Float? =
        if (enabled) meta?.imdbRating ?: preview.imdbRating else null
    fun updatePreview(index: Int, update: PreviewUpdate) =
        previews.update { list -> list.mapIndexed { i, p -> if (i == index) p.copy(imdbRating = update.imdbRating) else p } }

    /** Stops the panel's loads and the trailer it plays; the pool itself stays prepared. */
    fun release() {
        jobs.cancelChildren()
        trailerPlayerPool.player?.stop()
        state.value = state.value.copy(isLoading = false)
    }

    /**
     * Loads the meta of the title the session plays (its type and id, through the meta
     * repository) into the panel's state; a failed or empty lookup keeps the meta shown.
     */
    suspend fun loadMeta() {
        val repository = metaRepository as? app.playback2.MetaRepository ?: return
        if (playbackSession.contentId.isEmpty()) return
        withContext(jobs) {
            state.value = state.value.copy(isLoading = true)
            val meta = runCatching { repository.getMeta(playbackSession.contentType, playbackSession.contentId) }.getOrNull()
            ensureActive()
            state.value = state.value.copy(meta = meta ?: state.value.meta, isLoading = false)
        }
    }

    /**
     * [loadMeta] in the compiled form its frame ([LoadDetailsContinuation]) resumes: a first call runs
     * it on the caller's frame; a resumed frame (sign bit of its label set) hands back its result.
     */
    fun loadDetails(continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        if (continuation is LoadDetailsContinuation && continuation.label and Int.MIN_VALUE != 0) {
            return continuation.result?.getOrThrow()
        }
        return startLoad(this, continuation)
    }

    /** The trailers of [preview]'s meta; null when its meta does not load. */
    suspend fun loadTrack(preview: com.sysalin.tv.domain.model.MetaPreview): TrackResult? =
        MetaLoader(this, preview).invoke()?.let { TrackResult(it.trailers) }

    companion object {
        /**
         * [loadMeta] of [controller] in the compiled form its frame ([MetaContinuation]) resumes;
         * the argument no file tells is kept unused.
         */
        @Suppress("UNUSED_PARAMETER")
        fun loadMeta(controller: DetailsController, meta: Any?, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
            if (continuation is MetaContinuation && continuation.label and Int.MIN_VALUE != 0) {
                val resumed = continuation.result
                return if (resumed is Result<*>) resumed.getOrThrow() else resumed
            }
            return startLoad(controller, continuation)
        }

        private fun startLoad(controller: DetailsController, continuation: kotlin.coroutines.Continuation<Any?>): Any? =
            suspend { controller.loadMeta() as Any? }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
