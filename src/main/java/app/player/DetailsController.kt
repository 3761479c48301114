package app.player

import app.flow.ListFlowSource
import app.flow.WatchProgressRepository
import app.data.youtube.TrailerService
import app.playback.PlayerHost
import app.playback2.PrivaViaRepository
import app.playback2.TraktRelatedRepository
import app.tmdb.MetaRepository
import app.tmdb.MetaRepository2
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The details panel of the player screen (meta, related titles, trailer) for the stream that
 * [playbackSession] plays. It owns the panel's state and borrows the trailer player pool, which the
 * PlayerViewModel prepares and releases; [release] only stops what the panel started.
 */
class DetailsController(
    val playbackSession: PlayerViewModel2,
    val playerSettingsDataStore: LocalStore,
    val metaRepository: ListFlowSource,
    val tmdbService: MetaRepository2,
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
    private val state = MutableStateFlow(DetailsUiState2())

    // The panel's jobs run under their own parent so release can cancel them without the caller's scope.
    private val jobs = SupervisorJob(scope.coroutineContext[Job])

    fun stateFlow(): StateFlow<DetailsUiState2> = state.asStateFlow()

    /** Stops the panel's loads and the trailer it plays; the pool itself stays prepared. */
    fun release() {
        jobs.cancelChildren()
        trailerPlayerPool.player?.stop()
        state.value = state.value.copy(isLoading = false)
    }
}
