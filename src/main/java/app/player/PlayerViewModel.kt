package app.player

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import app.data.youtube.TrailerService
import app.flow.AddonRepository
import app.flow.ListFlowSource
import app.flow.WatchProgressRepository
import app.library.DispatchHandler
import app.playback.ChannelSyncer
import app.playback.ExternalPlaybackTracker
import app.playback.PlaybackShuffler
import app.playback.PlayerHost
import app.playback2.CatalogRepository
import app.playback2.CatalogSource
import app.playback2.PrivaViaRepository
import app.playback2.ParentalGuideRepository
import app.playback2.PlaybackIssueReportRepository
import app.playback2.StreamRepository
import app.playback2.SubtitleRepository
import app.playback2.TraktRelatedRepository
import app.progress.ProfileManager
import app.stream.StreamBadgePresentation
import app.stream.YoutubeStreamResolver
import app.tmdb.MetaRepository
import app.tmdb.TmdbIdService
import app.util.DebridStreamResolver
import app.util.DirectDebridStreamPreparer
import com.sysalin.livetv.R
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.torrent.TorrentService
import com.sysalin.tv.core.torrent.TorrentSettings
import com.sysalin.tv.data.local.AddonLocalStore
import com.sysalin.tv.data.local.AudioDelayRouteDataStore
import com.sysalin.tv.data.local.BingeGroupRepository
import com.sysalin.tv.data.local.ChannelStore
import com.sysalin.tv.data.local.ConfigStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.ListSettingsEntity
import com.sysalin.tv.data.local.LocalPlayerPreferences
import com.sysalin.tv.data.local.LocalStore
import com.sysalin.tv.data.local.PerformanceSettings
import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.local.TrackPreferenceDataStore
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import watchnext.WatchNextManager
import ixrivo.IxrivoAuthRepository
import ixrivo.IxrivoRelatedService
import pellefen.mapping.CloudLibraryRepository
import pellefen.mapping.CloudPlaybackProgressStore
import pellefen.mapping.CloudPlaybackSessionStore

class PlayerViewModel(
    context: Context,
    watchProgressRepository: WatchProgressRepository,
    metaRepository: ListFlowSource,
    streamRepository: StreamRepository,
    addonRepository: AddonRepository,
    pluginManager: PluginManager,
    subtitleRepository: SubtitleRepository,
    parentalGuideRepository: ParentalGuideRepository,
    trackingScrobbleCoordinator: DispatchHandler,
    traktEpisodeMappingService: CatalogSource,
    skipIntroRepository: CatalogRepository,
    playerSettingsDataStore: LocalStore,
    deviceLocalPlayerPreferences: LocalPlayerPreferences,
    streamLinkCacheDataStore: ChannelStore,
    streamBadgeSettingsDataStore: StreamBadgeSettingsDataStore,
    bingeGroupCacheDataStore: BingeGroupRepository,
    layoutPreferenceDataStore: LayoutPreferenceDataStore,
    episodeShufflePlayback: PlaybackShuffler,
    watchedItemsPreferences: WatchedItemsPreferences,
    watchedSeriesStateHolder: WatchedSeriesStateHolder,
    trackPreferenceDataStore: TrackPreferenceDataStore,
    audioDelayRouteDataStore: AudioDelayRouteDataStore,
    torrentService: TorrentService,
    torrentSettings: TorrentSettings,
    tmdbService: TmdbIdService,
    tmdbMetadataService: MetaRepository,
    tmdbSettingsDataStore: TmdbSettingsDataStore,
    privaViaRepository: PrivaViaRepository,
    privaViaSettingsDataStore: AddonLocalStore,
    trailerPlayerPool: PlayerHost,
    trailerService: TrailerService,
    trailerSettingsDataStore: ConfigStore,
    traktRelatedService: TraktRelatedRepository,
    traktAuthDataStore: PerformanceSettings,
    traktSettingsDataStore: ListSettingsEntity,
    ixrivoRelatedService: IxrivoRelatedService,
    ixrivoAuthRepository: IxrivoAuthRepository,
    directDebridResolver: DebridStreamResolver,
    youTubeStreamResolver: YoutubeStreamResolver,
    directDebridStreamPreparer: DirectDebridStreamPreparer,
    cloudLibraryRepository: CloudLibraryRepository,
    cloudPlaybackProgressStore: CloudPlaybackProgressStore,
    cloudPlaybackSessionStore: CloudPlaybackSessionStore,
    streamBadgePresentation: StreamBadgePresentation,
    playbackIssueReportRepository: PlaybackIssueReportRepository,
    val externalPlaybackTracker: ExternalPlaybackTracker,
    val subtitleFileCache: ChannelSyncer,
    tvRecommendationManager: WatchNextManager,
    profileManager: ProfileManager,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val trailerPlayerPool: PlayerHost = trailerPlayerPool
    /** The player settings store (ClearCacheLambda), the session's. */
    val localStore: LocalStore get() = playbackSession.localStore
    /** The session state under the name the issue report (DataSyncLambda kind 0) writes, and what the report holds. */
    val playerState: MutableStateFlow<PlayerUiState> get() = playbackSession.uiState
    val sessionDetails: PlayerUiState get() = playbackSession.uiState.value
    val errorContext: String get() = playbackSession.streamUrl

    // The trailer pool is prepared at construction and released only in onCleared.
    init {
        trailerPlayerPool.prepare()
    }

    // The profileId argument is parsed as an integer; when it is missing, not numeric ("abc") or no
    // profile (0 or less, as the stream route passes without one), the active profile is used instead,
    // so "7" gives 7.
    val playbackSession: PlayerViewModel2 = PlayerViewModel2(
        context = context,
        watchProgressRepository = watchProgressRepository,
        metaRepository = metaRepository,
        streamRepository = streamRepository,
        addonRepository = addonRepository,
        pluginManager = pluginManager,
        subtitleRepository = subtitleRepository,
        parentalGuideRepository = parentalGuideRepository,
        trackingScrobbleCoordinator = trackingScrobbleCoordinator,
        traktEpisodeMappingService = traktEpisodeMappingService,
        skipIntroRepository = skipIntroRepository,
        playerSettingsDataStore = playerSettingsDataStore,
        deviceLocalPlayerPreferences = deviceLocalPlayerPreferences,
        streamLinkCacheDataStore = streamLinkCacheDataStore,
        streamBadgeSettingsDataStore = streamBadgeSettingsDataStore,
        bingeGroupCacheDataStore = bingeGroupCacheDataStore,
        layoutPreferenceDataStore = layoutPreferenceDataStore,
        episodeShufflePlayback = episodeShufflePlayback,
        watchedItemsPreferences = watchedItemsPreferences,
        trackPreferenceDataStore = trackPreferenceDataStore,
        audioDelayRouteDataStore = audioDelayRouteDataStore,
        torrentService = torrentService,
        torrentSettings = torrentSettings,
        tmdbService = tmdbService,
        tmdbMetadataService = tmdbMetadataService,
        tmdbSettingsDataStore = tmdbSettingsDataStore,
        directDebridResolver = directDebridResolver,
        youTubeStreamResolver = youTubeStreamResolver,
        directDebridStreamPreparer = directDebridStreamPreparer,
        cloudLibraryRepository = cloudLibraryRepository,
        cloudPlaybackProgressStore = cloudPlaybackProgressStore,
        cloudPlaybackSessionStore = cloudPlaybackSessionStore,
        streamBadgePresentation = streamBadgePresentation,
        playbackIssueReportRepository = playbackIssueReportRepository,
        tvRecommendationManager = tvRecommendationManager,
        profileId = (savedStateHandle.get<String>("profileId")?.toIntOrNull()?.takeIf { it > 0 }
            ?: (profileManager.activeProfileId.value as Number).toInt()),
        savedStateHandle = savedStateHandle,
        viewModelScope = viewModelScope,
    )

    // Property initializers run in order, so this must stay below playbackSession; declared above
    // it, it would receive an uninitialized session.
    private val detailsController: DetailsController = DetailsController(
        playbackSession = playbackSession,
        playerSettingsDataStore = playerSettingsDataStore,
        metaRepository = metaRepository,
        tmdbService = tmdbService,
        tmdbMetadataService = tmdbMetadataService,
        tmdbSettingsDataStore = tmdbSettingsDataStore,
        privaViaRepository = privaViaRepository,
        privaViaSettingsDataStore = privaViaSettingsDataStore,
        traktRelatedService = traktRelatedService,
        traktAuthDataStore = traktAuthDataStore,
        traktSettingsDataStore = traktSettingsDataStore,
        ixrivoRelatedService = ixrivoRelatedService,
        ixrivoAuthRepository = ixrivoAuthRepository,
        layoutPreferenceDataStore = layoutPreferenceDataStore,
        watchProgressRepository = watchProgressRepository,
        watchedSeriesStateHolder = watchedSeriesStateHolder,
        trailerService = trailerService,
        trailerSettingsDataStore = trailerSettingsDataStore,
        trailerPlayerPool = trailerPlayerPool,
        scope = viewModelScope,
    )

    /** The per-route audio delay store and the track choice store (BackgroundTask2 kinds 0 and 2). */
    val audioDelayPreferences: AudioDelayRouteDataStore = audioDelayRouteDataStore
    val trackPreferences: TrackPreferenceDataStore = trackPreferenceDataStore

    /** The running countdown of the prompt (BackgroundTask2 kind 1 clears it when it ends). */
    var countdownJob: kotlinx.coroutines.Job? = null

    /** The post-play card's titles (BoundActionInvoker: postPlay.moveRecommendation). */
    val postPlay = PostPlayController()

    /** The playback session (PlaybackPromptHandler clears a pending prompt in its uiState). */
    val viewModel: PlayerViewModel2 get() = playbackSession

    /** The session's UI state (SourceSyncCoroutine marks it playing). */
    val uiStateFlow: MutableStateFlow<PlayerUiState> get() = playbackSession.uiState

    /** Takes the post-play card away (RecommendationHandler, before it opens the title picked). */
    fun dismiss() = postPlay.dismiss()

    // These getters read through on every access and hold no copy of their own.
    val player: ExoPlayer
        get() = playbackSession.player

    /** The ExoPlayer subtitle view bindExoSubtitleView binds. */
    val subtitleState = SubtitleViewState(this)

    val detailsState: StateFlow<DetailsUiState>
        get() = detailsController.stateFlow()

    val playbackState: StateFlow<PlayerUiState>
        get() = playbackSession.playbackState

    // The session under the names SubtitleFetcher reads (another form of this view model).
    val _state: MutableStateFlow<PlayerUiState> get() = playbackSession.uiState
    /** The stream's own subtitles: the session keeps none apart from the addons'. */
    val subtitles: List<com.sysalin.tv.domain.model.Subtitle> get() = emptyList()
    val streamHeaders: Map<String, String> get() = playbackSession.streamHeaders
    // The session under the names PlayerStateLambda/UpdateDurationLambda read: the stream's URL is the current source, its headers the extras.
    val uiState: MutableStateFlow<PlayerUiState> get() = playbackSession.uiState
    val streamUrl: String get() = playbackSession.streamUrl
    val currentSource: String get() = streamUrl
    val currentSourceExtras: Map<String, String> get() = streamHeaders
    // WatchProgressSyncTask's reads: the progress store, the profile, the Watch Next manager, and whether completion was synced.
    val progressRepository: WatchProgressRepository = watchProgressRepository
    val profileId: Int get() = playbackSession.profileId
    /** The playing profile as the next-episode state reads it. */
    val session: RuntimeSession get() = RuntimeSession(profileId.toString())
    val watchNextManager: watchnext.WatchNextManager = tvRecommendationManager
    var completionSynced = false
    // MetaLoadLambda's reads: the title's meta source and its flow, the active profile and the binge group store.
    val metaSource: ListFlowSource = metaRepository
    val flowSource = MetaFlowSource(metaRepository)
    val activeProfileId: Int get() = profileId
    val bingeGroupRepository: BingeGroupRepository = bingeGroupCacheDataStore
    /** The sources panel's whole filtered list, of which uiState's sourceStreams shows the first part (StreamSelectionLambda). */
    var filteredStreams: List<com.sysalin.tv.domain.model.AddonStreams> = emptyList()
    // Startup stage tracing (StartupTracer): the clocks, the phase and message shown, the last stage key, the lines and records kept.
    val _uiState: MutableStateFlow<PlayerUiState> get() = playbackSession.uiState
    var clickStartMs = 0L
    var phaseStartMs = 0L
    var sourceStartMs: Long? = null
    var currentPhase: String? = null
    var currentMessage: String? = null
    var currentProgress: Float? = null
    var lastStageKey: String? = null
    var stageSeq = 0
    val traceLines = ArrayDeque<String>()
    val stageRecords = ArrayDeque<StartupStageRecord>()
    var frameWatchJob: kotlinx.coroutines.Job? = null
    val engineChoice: String get() = if (playbackSession.isMpvActive()) "mpv" else "exoplayer"
    /** The page the stream came from: its Referer header ("" without one). */
    val referer: String get() = streamHeaders.entries.firstOrNull { it.key.equals("Referer", ignoreCase = true) }?.value ?: ""
    val appContext: Context get() = playbackSession.appContext
    /** The auto-sync offset applied, in µs; [applySubtitleDelay] makes it the subtitle delay. */
    val syncOffsetUs = java.util.concurrent.atomic.AtomicLong()
    var syncJob: kotlinx.coroutines.Job?
        get() = playbackSession.autoSyncJob
        set(value) { playbackSession.autoSyncJob = value }
    val scope: kotlinx.coroutines.CoroutineScope get() = playbackSession.playerScope
    // The torrent stream TorrentPlaybackKt runs: its start and status jobs, whether it started, its hash and file, the engine, the title named.
    var streamJob: kotlinx.coroutines.Job? = null
    var secondaryJob: kotlinx.coroutines.Job? = null
    var torrentActive = false
    var activeInfoHash: String? = null
    var activeFileIdx: Int? = null
    val streamController: TorrentService = torrentService
    val context: Context get() = appContext
    val title: String? = savedStateHandle.get<String>("title")
    // StreamResolveTask's state: the route's episode, the stream's scope and source job, the start counters.
    val debridResolver: DebridStreamResolver = directDebridResolver
    val season: Int? get() = playbackSession.uiState.value.currentSeason
    val episode: Int? get() = playbackSession.uiState.value.currentEpisode
    var streamScope: kotlinx.coroutines.CoroutineScope? = null
    var sourceJob: kotlinx.coroutines.Job? = null
    var awaitingStreamInfo = false
    var retryCount = 0
    var subtitleReady = false
    var audioReady = false
    var lastError: String? = null
    var bufferPosition = 0L
    var currentFilename: String? = null
    val playbackConfig: PlaybackConfig get() = PlaybackConfig(title)
    fun currentPositionMs(): Long? = player.currentPosition
    fun applySubtitleDelay() = _state.update { it.copy(subtitleDelayMs = syncOffsetUs.get() / 1000L) }
    fun refreshSubtitleTrack() = playbackSession.rebindSubtitle()
    /** Hooks after the auto-sync dialog applies or closes: the session needs nothing more. */
    fun onSubtitleAutoSyncApplied() = Unit
    fun onSubtitleAutoSyncClosed() = Unit
    /** Loads [subtitle]'s cues through the session (kept while not reloading) and marks [key] as loaded. */
    fun loadAutoSyncCues(subtitle: com.sysalin.tv.domain.model.Subtitle, key: String, reloadCurrentSubtitle: Boolean) {
        playbackSession.loadSubtitleCues(subtitle, clearExisting = reloadCurrentSubtitle)
        _state.update { it.copy(subtitleAutoSyncLoadedTrackKey = key) }
    }

    // The nested pairs have the shape ((pauseOverlay, audio), secondaryAudio); it emits only when
    // one of these three values changes.
    val settingsFlow = playerSettingsDataStore.playerSettings
        .map { it.pauseOverlayEnabled to it.preferredAudioLanguage to it.secondaryPreferredAudioLanguage }
        .distinctUntilChanged()

    fun attachPlayerView(v: MpvPlayer?) {
        val session = playbackSession
        val state = session.mutablePlaybackState
        // Reattaching the same view is a no-op, so a repeated call cannot restart the stream on
        // its own surface.
        if (session.mpvView === v) return
        // The view is stored even when nothing starts below; passing null detaches it.
        session.mpvView = v
        // Start the pending stream on the new MPV surface only when MPV is the active engine.
        if (v == null || !session.isMpvActive() || session.streamUrl.isBlank() ||
            !session.mpvPlaybackPending || session.mpvReleased
        ) return
        // Any exception during MPV setup goes to the error path below rather than escaping to the
        // caller.
        val result = runCatching {
            session.configureMpvOutput(v)
            v.setDecoderOptions(session.decoderOptions())
            v.setResizeMode(session.resizeMode)
            session.applyPreferredTracks(v)
            v.loadStream(session.streamUrl, session.streamHeaders)
            v.setPlaybackSpeed(state.value.playbackSpeed)
            v.setVolumeBoost(state.value.volumeBoost)
            v.setSubtitleStyle(session.subtitleStyle)
            v.setSubtitlePosition(state.value.subtitleAppearance.scale, state.value.subtitleAppearance.position)
            v.setSubtitleAppearance(state.value.subtitleAppearance)
            v.setSubtitleDelayMs(state.value.subtitleDelayMs)
            v.setAudioPassthrough(session.audioRoute?.passthrough == true)
            v.setAudioDelayMs(state.value.audioDelayMs)
            v.setAudioOutputMode(state.value.audioOutputMode)
            v.setPaused(false)
            session.attachMpvListeners(v)
            // These flags are cleared after the listeners are attached so that load, first-frame
            // and end-of-file states are tracked afresh for this stream.
            session.mpvFileLoaded = false
            session.mpvFirstFrameRendered = false
            session.mpvEndOfFile = false
            // Position stays at zero and buffering shows until MPV reports progress for the new
            // file.
            state.update {
                it.copy(
                    isPlaying = v.isPlaying(),
                    isBuffering = true,
                    currentPositionMs = 0L,
                    errorMessage = null,
                )
            }
            session.startPositionPolling()
            session.startWatchProgressSync()
            session.startSkipSegmentTracking()
            session.startMpvTrackPolling()
            session.scheduleControlsHide()
            session.refreshSubtitles()
        }
        // A successful setup returns here.
        val error = result.exceptionOrNull() ?: return
        // A blank exception message counts as no detail.
        val detail = error.message?.trim()?.takeIf { it.isNotEmpty() }
        var message = session.context.getString(R.string.player_error_mpv_surface_failed)
        // The detail is appended only when it differs from the base text, ignoring case, giving
        // "base\n\ndetail"; a matching one is not repeated.
        if (detail != null && !detail.equals(message, ignoreCase = true)) {
            message = "$message\n\n$detail"
        }
        // When no fallback player takes over, pending playback jobs are cancelled and the error is
        // shown with loading cleared.
        if (!session.tryFallbackPlayer(message, true)) {
            session.cancelPlaybackJobs()
            state.update {
                it.copy(
                    isLoading = false,
                    currentPositionMs = 0L,
                    errorMessage = message,
                    statusMessage = null,
                )
            }
        }
    }

    // Only the seek overlay and seek target are cleared; the rest of the playback state is left as
    // is.
    fun resetState() {
        val session = playbackSession
        session.seekOverlayJob?.cancel()
        session.mutablePlaybackState.update {
            it.copy(showSeekOverlay = false, isSeeking = false, seekTargetMs = null)
        }
    }

    fun sendEvent(event: PlayerEvent) {
        playbackSession.sendEvent(event)
    }

    // Unlike onCleared, this leaves the executor, scopes, local proxy and trailer pool alive.
    fun stopPlayback() {
        detailsController.release()
        playbackSession.stopPlayback()
    }

    // Details are released first because they hold the trailer pool, which is released last.
    override fun onCleared() {
        detailsController.release()
        val session = playbackSession
        session.releasePlaybackResources()
        session.cancelPendingWork()
        session.ioExecutor.shutdown()
        session.watchProgressJob?.cancel()
        session.localProxy.stop()
        session.streamResolveJob?.cancel()
        // The scopes are set to null after cancelling so later checks find no scope.
        session.playbackScope?.cancel()
        session.playbackScope = null
        session.preloadScope?.cancel()
        session.preloadScope = null
        trailerPlayerPool.release()
        // The superclass cleanup runs after the session has been torn down.
        super.onCleared()
    }

    /**
     * [subtitles] as an external player can open them (SubtitleSuspendTask.loadExternal): each downloaded with its
     * headers into the cache and handed on as a file; one that fails to download is left out.
     */
    suspend fun resolveSubtitles(subtitles: List<com.sysalin.tv.domain.model.Subtitle>): List<com.sysalin.tv.domain.model.Subtitle> {
        val directory = java.io.File(appContext.cacheDir, "external_subtitles").apply { mkdirs() }
        return subtitles.mapIndexedNotNull { index, subtitle ->
            runCatching {
                val text = SubtitleFetcher.loadSubtitleText(viewModel, subtitle.url, subtitle.lang, subtitle.headers)
                val extension = subtitle.url.substringBefore('?').substringAfterLast('.', "srt").takeIf { it.length in 2..4 } ?: "srt"
                val file = java.io.File(directory, "$index.${subtitle.lang}.$extension").apply { writeText(text) }
                subtitle.copy(url = android.net.Uri.fromFile(file).toString(), headers = null)
            }.onFailure { if (it is kotlinx.coroutines.CancellationException) throw it }.getOrNull()
        }
    }
}
