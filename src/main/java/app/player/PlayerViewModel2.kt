package app.player

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.session.MediaSession
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.text.CuesWithTiming
import app.alignment.AlignmentScheduler
import app.alignment.AutoSyncSettings
import app.flow.AddonRepository
import app.hdr.Dv7Evaluator
import app.playback.DoviExtractorOptions
import app.playback.DoviExtractorsFactory
import app.flow.WatchProgressRepository
import app.playback2.CatalogRepository
import app.playback2.SkipInterval
import app.playback2.SubtitleRepository
import app.tmdb.MetaRepository
import app.tmdb.TmdbIdService
import com.sysalin.livetv.R
import com.sysalin.tv.core.torrent.TorrentService
import com.sysalin.tv.core.torrent.TorrentSettings
import com.sysalin.tv.core.player.DoviBridge
import com.sysalin.tv.data.local.BingeGroupRepository
import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.enabledAddons
import java.io.File
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import watchnext.WatchNextManager

/**
 * The playback session behind PlayerViewModel: it owns the ExoPlayer, the player UI state and the
 * jobs that follow the stream (position polling, seek overlay, stream resolving). The player is
 * built and listened to by the first commit's setup (PlayerSetupCoroutine, PlayerEventListener). It must be used
 * from the thread that created it (the main thread).
 */
class PlayerViewModel2(
    val context: Context,
    val watchProgressRepository: WatchProgressRepository,
    val addonRepository: AddonRepository,
    val subtitleRepository: SubtitleRepository,
    bingeGroupCacheDataStore: BingeGroupRepository,
    torrentService: TorrentService,
    torrentSettings: TorrentSettings,
    tmdbService: TmdbIdService,
    tmdbMetadataService: MetaRepository,
    tmdbSettingsDataStore: TmdbSettingsDataStore,
    private val tvRecommendationManager: WatchNextManager,
    val profileId: Int,
    savedStateHandle: SavedStateHandle,
    viewModelScope: CoroutineScope,
    private val skipIntroRepository: CatalogRepository? = null,
    // The addons' meta of the title (the series' episode list for the next episode).
    private val metaSource: app.playback2.MetaRepository? = null,
    // The addons' streams of the title (the sources panel).
    private val addonStreamSource: app.playback2.StreamRepository? = null,
    // The profile's player settings; their subtitle style (the subtitle settings route) styles the subtitles.
    playerSettingsDataStore: com.sysalin.tv.data.local.PlayerSettingsDataStore? = null,
    // The tracking scrobble coordinator; pause and stop go to every tracking service.
    val actionDispatcher: app.library.DispatchHandler = app.library.DispatchHandler(emptyList()),
    // The parental guides of the titles (MultiTaskLambda kind 4 reads the playing one's).
    val parentalGuideRepository: app.playback2.ParentalGuideRepository = app.playback2.ParentalGuideRepository(),
    // The cloud library (a cloud file's link), its files' saved progress, the stream link cache and the track choices.
    private val cloudLibraryRepository: pellefen.mapping.CloudLibraryRepository? = null,
    val cloudProgress: pellefen.mapping.CloudPlaybackProgressStore = pellefen.mapping.CloudPlaybackProgressStore(),
    val channelStore: com.sysalin.tv.data.local.ChannelStore = com.sysalin.tv.data.local.ChannelStore(),
    val trackPreferences: com.sysalin.tv.data.local.TrackPreferenceDataStore? = null,
) {
    val uiState: MutableStateFlow<PlayerUiState> = MutableStateFlow(PlayerUiState())
    /** The FFmpeg audio renderer of the current player, if it has one (AudioRendererConfigurer sets it). */
    @JvmField var audioRenderer: androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer? = null
    /** The addon order the source pick tries first while the sources still load (null: pick only once all answered). */
    var decisionAddonOrder: List<String>? = null

    // Callers read the same flow under these names too.
    val mutablePlaybackState: MutableStateFlow<PlayerUiState>
        get() = uiState
    val _uiState: MutableStateFlow<PlayerUiState>
        get() = uiState
    val state: MutableStateFlow<PlayerUiState>
        get() = uiState
    val playbackState: StateFlow<PlayerUiState> = uiState.asStateFlow()

    var streamUrl: String = ""
    var streamHeaders: Map<String, String> = emptyMap()
    /** The stream's known length, which the stats read in place of a probe (null: probe it). */
    var resumePosition: Long? = null
    val headers: Map<String, String> get() = streamHeaders

    // Scopes live until stopPlayback/onCleared; they are recreated when a new stream starts.
    var playbackScope: CoroutineScope? = CoroutineScope(viewModelScope.coroutineContext + SupervisorJob())
    var preloadScope: CoroutineScope? = CoroutineScope(viewModelScope.coroutineContext + SupervisorJob())
    val ioExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    var seekOverlayJob: Job? = null
    var watchProgressJob: Job? = null
    var streamResolveJob: Job? = null
    // The first commit's name of the stream resolve job (PlaybackStepCoroutine).
    var resolveJob: Job? by ::streamResolveJob
    var positionPollingJob: Job? = null

    var released = false

    // The Dolby Vision profile 7 handling of the stream being played, as the first commit's player
    // setup decides it: the display's HDR types, whether the HDR10 base layer is decoded and whether
    // the conversion is on.
    var displayHdrTypes: IntArray = IntArray(0)
    var hdr10BaseLayer = false
    var dv7Converting = false
    var dv7ConversionEnabled = false
    var doviStatus: String? = null
    // Streams whose Dolby Vision failed to decode; they play their HDR10 base layer from then on.
    val dv7FallbackUrls = HashSet<String>()

    // The latest stored player settings (collected below); the defaults until the store answers.
    var activeSettings: PlaybackSettings = PlaybackSettings()
    // The decoder priority (extension renderer mode) the setup built the player with.
    var rendererMode = activeSettings.extensionRendererMode
    // Where the last playback's diagnostics are kept (the playback settings' diagnostics read them).
    val lastPlaybackStore: app.playback.LastPlaybackStore get() = app.playback.LastPlaybackStore.get(context)
    // The player settings, read as localStore by the first commit's RepositoryUpdateAction (the
    // subtitle style panel's changes, storeSubtitleStyle) and SaveDiagnosticsLambda (diagnostics).
    private val settingsStore = playerSettingsDataStore
    val localStore: com.sysalin.tv.data.local.LocalStore get() = checkNotNull(settingsStore) { "no player settings store" }

    // The extractors of the stream being played (the Dolby Vision handling the setup decided for it).
    var extractorsFactory: DoviExtractorsFactory = DoviExtractorsFactory(
        DefaultExtractorsFactory(), DoviExtractorOptions(-1, false, false, false, false), false, false,
    )
    // An idle player until the first commit's setup (PlayerSetupCoroutine) builds the stream's in its place.
    var player: ExoPlayer = ExoPlayer.Builder(context).build()
    var setupJob: Job? = null

    // The first commit's player start (PlayerTaskLambda kind 3): the activity it runs in, whether it ran, the route's
    // request, the click time on the elapsed-realtime clock (from the route's wall-clock launch time), the torrent
    // start job, and the binge group store its startup task writes.
    var activityRef: java.lang.ref.WeakReference<android.app.Activity>? = null
    var playbackStarted = false
    val coroutineScope: CoroutineScope get() = playerScope
    val playbackRequest = PlaybackRequest(savedStateHandle)
    val sourceUrl: String get() = streamUrl
    val clickElapsedRealtime: Long? = savedStateHandle.routeArg("launchStartedAtMs")?.toLongOrNull()
        ?.let { android.os.SystemClock.elapsedRealtime() - (System.currentTimeMillis() - it) }
    val videoId: String? get() = mediaId
    val season: Int? get() = uiState.value.currentSeason
    val episode: Int? get() = uiState.value.currentEpisode
    var infoHashJob: Job? = null
    val bingeGroups: BingeGroupRepository = bingeGroupCacheDataStore
    /** The episode shuffle of the title (PlayerTaskLambda kind 0 stores it and copies it into the state). */
    var shuffleState: app.playback.PlaybackShuffleState? = null

    /**
     * Plays [url] with [headers] from [startPositionMs] (0 or less: from the start) through the first commit's
     * player setup, launched in the view model scope: it releases an earlier player (restoreFlag), starts at
     * [pendingResumeMs] and plays on READY (isRestore), and registers PlayerEventListener.
     */
    fun startPlayback(url: String, headers: Map<String, String>, startPositionMs: Long) {
        streamUrl = url
        streamHeaders = headers
        pendingResumeMs = startPositionMs.coerceAtLeast(0L)
        uiState.update {
            it.copy(isLoading = true, isEnded = false, errorMessage = null, statusMessage = null, currentPositionMs = pendingResumeMs)
        }
        setupJob?.cancel()
        val setup = PlayerSetupCoroutine(isPlayerInitialized, this, true, null, url, headers)
        setupJob = ownerScope.launch { setup(this) }
        startWatchProgressSync()
        startSkipSegmentTracking()
        loadAddonSubtitles()
        loadNextEpisode()
    }

    var nextEpisodeJob: Job? = null
    var sourceStreamsJob: Job? = null

    /** The title the episode streams are loaded for (StreamLoader). */
    var playbackTitle: String? = null
    /** The addons' streams of the title; StreamLoader needs one. */
    val streamRepository: app.playback2.StreamRepository get() = checkNotNull(addonStreamSource) { "no stream source" }
    /** The addon the episode streams list first: the playing stream's addon (its id from the sources), else the pick order's first. */
    val predicateSource: PredicateSource
        get() = uiState.value.let { state ->
            val name = state.currentStreamAddonName
            PredicateSource(name, decisionAddonOrder?.firstOrNull(),
                state.sourceStreams.flatMap { it.streams }.firstOrNull { name != null && it.addonName == name }?.addonId)
        }

    /** Picks the episode streams' addon [filter] (null: all) and lists only its streams; [restoreAutoplayFromPreferred] is not used here. */
    @Suppress("UNUSED_PARAMETER")
    fun applyAddonFilter(filter: String?, restoreAutoplayFromPreferred: Boolean) {
        uiState.update { it.copy(episodeSelectedAddonFilter = filter, episodeStreams = filterByAddon(filter, it.episodeAllStreams)) }
    }

    /**
     * Asks the addons for the streams of the title being played (its video id, season and
     * episode) for the sources panel; each addon's list shows as it answers.
     */
    fun loadSourceStreams() {
        val key = progressKey ?: return
        val source = addonStreamSource ?: return
        sourceStreamsJob?.cancel()
        uiState.update { it.copy(sourceStreams = emptyList(), isLoadingSourceStreams = true) }
        sourceStreamsJob = playerScope.launch {
            runCatching {
                source.observeStreams(key.contentType, key.videoId, key.season, key.episode, false).collect { update ->
                    uiState.update { it.copy(sourceStreams = update.data) }
                }
            }.exceptionOrNull()?.let { if (it is kotlinx.coroutines.CancellationException) throw it }
            uiState.update { it.copy(isLoadingSourceStreams = false) }
        }
    }

    /** The sources panel's whole filtered list, without the cap of 100 the state shows (StreamsCollector). */
    var fullFilteredStreams: List<com.sysalin.tv.domain.model.Stream> = emptyList()
    /** The addons [fetchAddonStreams] has asked for the title's streams. */
    val fetchedAddonNames: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

    /**
     * Asks each enabled addon of [names] not asked yet for the title's streams and puts its list in
     * the sources panel (replacing that addon's earlier list), its chip done, or failed when it fails.
     */
    suspend fun fetchAddonStreams(names: List<String>) {
        val key = progressKey ?: return
        val source = addonStreamSource ?: return
        val addons = addonRepository.installedAddons.first().enabledAddons().filter { it.displayName in names && fetchedAddonNames.add(it.displayName) }
        for (addon in addons) {
            val streams = try { source.fetchStreams(addon, key.contentType, key.videoId) }
                catch (e: kotlinx.coroutines.CancellationException) { throw e } catch (e: Exception) { null }
            val chip = app.ui4.SourceChipItem(addon.displayName, if (streams != null) app.ui4.LoadState.SUCCESS else app.ui4.LoadState.ERROR)
            uiState.update { state ->
                val all = if (streams == null) state.sourceAllStreams
                    else state.sourceAllStreams.filter { it.addonName != addon.displayName } + com.sysalin.tv.domain.model.AddonStreams(addon.displayName, addon.logo, streams)
                state.copy(
                    sourceAllStreams = all,
                    sourceStreams = filterByAddon(state.sourceSelectedAddonFilter, all),
                    sourceChips = if (state.sourceChips.any { it.name == chip.name }) state.sourceChips.map { if (it.name == chip.name) chip else it } else state.sourceChips + chip,
                )
            }
        }
    }

    /**
     * For an episode (the route names its season and episode), finds the episode after it in the
     * series' meta: the next one in season/episode order, specials (season 0) only after a
     * special. The controls' next-episode button shows once it has aired (its release time has
     * passed; no date counts as aired) and the lookup neither runs nor failed.
     */
    fun loadNextEpisode() {
        val key = progressKey ?: return
        val season = key.season ?: return
        val episode = key.episode ?: return
        val source = metaSource ?: return
        nextEpisodeJob?.cancel()
        uiState.update { it.copy(nextEpisode = null, nextEpisodeState = NextEpisodeResult(isLoading = true)) }
        nextEpisodeJob = playbackScope?.launch {
            val result = runCatching { source.getMeta(key.contentType, key.contentId) }
            val meta = result.getOrNull()
            val next = meta?.videos
                ?.filter { v -> v.season != null && v.episode != null && (v.season != 0 || season == 0) }
                ?.sortedWith(compareBy({ it.season }, { it.episode }))
                ?.firstOrNull { v -> v.season!! > season || (v.season == season && v.episode!! > episode) }
            val error = when {
                result.isFailure -> result.exceptionOrNull()?.message ?: "meta lookup failed"
                meta == null -> "No addon has details for ${key.contentType} ${key.contentId}"
                else -> null
            }
            uiState.update {
                it.copy(
                    nextEpisode = next?.let { v ->
                        val aired = v.released?.let { date -> runCatching { java.time.Instant.parse(date) <= java.time.Instant.now() }.getOrDefault(true) } ?: true
                        NextEpisodeInfo(
                            videoId = v.id,
                            season = v.season!!,
                            episode = v.episode!!,
                            title = v.title,
                            thumbnail = v.thumbnail,
                            overview = v.overview,
                            released = v.released,
                            hasAired = aired,
                            available = v.available,
                            unairedMessage = if (aired) null else v.released,
                        )
                    },
                    nextEpisodeState = NextEpisodeResult(isLoading = false, error = error),
                    // The series' episodes in season/episode order (the episodes panel).
                    episodes = meta?.videos.orEmpty().filter { v -> v.season != null && v.episode != null }
                        .sortedWith(compareBy({ it.season }, { it.episode })),
                )
            }
        }
    }

    /** The title the stream belongs to, as the route names it ("" without one). */
    val contentName: String get() = progressKey?.name.orEmpty()

    /** The type of the route's title ("series", "movie" ...). */
    val contentType: String get() = progressKey?.contentType.orEmpty()

    /** The id of the route's title ("" without one). */
    val contentId: String get() = progressKey?.contentId.orEmpty()

    /** The addons' meta (details) of the route's title; null without a meta source or an answer. */
    suspend fun loadMeta(): com.sysalin.tv.domain.model.Meta? = metaSource?.getMeta(contentType, contentId)

    private fun prepare(positionMs: Long) {
        val item = mediaItem()
        if (positionMs > 0L) player.setMediaItem(item, positionMs) else player.setMediaItem(item)
        player.playWhenReady = true
        player.prepare()
    }

    // The stream, with the picked addon subtitle side-loaded as a text track.
    private fun mediaItem(): MediaItem {
        val builder = MediaItem.Builder().setUri(Uri.parse(streamUrl))
        uiState.value.selectedAddonSubtitle?.let { subtitle ->
            // The track selector takes no side-loaded track by itself (default flags are ignored without system
            // captions): PlayerEventListener selects it by this id once the stream lists it.
            pendingAddonTrackId = "sysalin-addon-sub:" + subtitle.id
            builder.setSubtitleConfigurations(
                listOf(
                    MediaItem.SubtitleConfiguration.Builder(sidecarUri ?: Uri.parse(subtitle.url))
                        .setMimeType(if (sidecarUri != null) MimeTypes.APPLICATION_SUBRIP else AlignmentScheduler.mimeTypeOf(subtitle.url, ""))
                        .setLanguage(subtitle.lang)
                        // The id PlayerEventListener knows an addon's subtitle by (it is no track of the stream's own).
                        .setId("sysalin-addon-sub:" + subtitle.id)
                        .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                        .build(),
                ),
            )
        }
        return builder.build()
    }

    var subtitlesJob: Job? = null

    /**
     * Asks the subtitle addons for the route's title (its type, content id and episode video id)
     * and lists what they offer in addonSubtitles as each addon answers.
     */
    fun loadAddonSubtitles() {
        val key = progressKey ?: return
        subtitlesJob?.cancel()
        uiState.update { it.copy(addonSubtitles = emptyList()) }
        subtitlesJob = playbackScope?.launch {
            val subtitles = runCatching {
                subtitleRepository.fetchAddonSubtitles(key.contentType, key.contentId, key.videoId, { found ->
                    uiState.update { it.copy(addonSubtitles = found) }
                }, null, null, null)
            }.getOrDefault(emptyList())
            uiState.update { it.copy(addonSubtitles = subtitles) }
        }
    }

    /**
     * Shows [subtitle] (an addon's file) over the stream from the current position, then lines it
     * up with the stream's own subtitle track (auto-sync).
     */
    fun selectAddonSubtitle(subtitle: Subtitle) {
        subtitleTimingValidated = false
        subtitleTimingReviewed = false
        uiState.update { it.copy(selectedAddonSubtitle = subtitle, subtitleDelayMs = 0L) }
        sidecarJob?.cancel()
        sidecarUri = null
        cachedCues = emptyList()
        boundCues = null
        reloadMediaItem()
        // The first pick of a playback runs the startup search (the other addon subtitles in its
        // language too); later picks search the pick alone.
        val searched = synchronized(AutoSyncSettings.lock) {
            AutoSyncSettings.lastStartupViewModelHash == hashCode() && AutoSyncSettings.lastStartupPlaybackKey == streamUrl
        }
        if (searched || !AutoSyncSettings.startupSearchEnabled.value) startSelectedSync(subtitle) else startSync(subtitle)
    }

    var subtitleCuesJob: Job? = null

    /**
     * Loads the lines of [subtitle] for the timing panel, as its file times them. With
     * [clearExisting] false the lines shown so far stay until the new ones are there; the picked
     * line is always reset. A result for a subtitle no longer picked is dropped.
     */
    fun loadSubtitleCues(subtitle: Subtitle, clearExisting: Boolean = true) {
        val key = subtitle.url
        uiState.update {
            it.copy(
                isSubtitleAutoSyncExtracting = true,
                subtitleAutoSyncError = null,
                subtitleAutoSyncCues = if (clearExisting) emptyList() else it.subtitleAutoSyncCues,
                subtitleAutoSyncCapturedVideoMs = if (clearExisting) null else it.subtitleAutoSyncCapturedVideoMs,
                subtitleAutoSyncCapturedCue = null,
                subtitleAutoSyncSourceKey = key,
            )
        }
        subtitleCuesJob?.cancel()
        subtitleCuesJob = playerScope.launch {
            val result = runCatching {
                AlignmentScheduler.loadSubtitle(subtitle.url, subtitle.headers ?: emptyMap(), subtitle.lang)
                    ?.let { loaded -> AlignmentScheduler.toSubtitleCues(loaded.cues) }.orEmpty()
                    .filter { it.text.isNotBlank() }
            }
            result.exceptionOrNull()?.let { if (it is kotlinx.coroutines.CancellationException) throw it }
            if (uiState.value.selectedAddonSubtitle?.url != key) {
                uiState.update { if (it.subtitleAutoSyncSourceKey == key) it.copy(isSubtitleAutoSyncExtracting = false) else it }
                return@launch
            }
            val cues = result.getOrDefault(emptyList())
            uiState.update {
                it.copy(
                    subtitleAutoSyncCues = cues,
                    subtitleAutoSyncError = result.exceptionOrNull()?.let { error ->
                        error.message ?: context.getString(R.string.subtitle_timing_load_lines_failed)
                    } ?: if (cues.isEmpty()) context.getString(R.string.subtitle_timing_file_no_lines) else null,
                    isSubtitleAutoSyncExtracting = false,
                    subtitleAutoSyncSourceKey = key,
                )
            }
        }
    }

    /** "Press select when you hear this line": the position the line was heard at. */
    fun captureSubtitleSyncPosition() {
        uiState.update { it.copy(subtitleAutoSyncCapturedVideoMs = player.currentPosition.coerceAtLeast(0L), subtitleAutoSyncCapturedCue = null) }
    }

    /**
     * The line heard at the captured position was [cue]: the subtitle is moved so that the line
     * shows then (delay = captured position - the line's own start). This replaces any timing
     * auto-sync bound, since the lines are read as the file times them.
     */
    fun syncSubtitleToCue(cue: SubtitleCue) {
        val captured = uiState.value.subtitleAutoSyncCapturedVideoMs ?: return
        autoSyncJob?.cancel()
        boundCues = null
        uiState.update { it.copy(subtitleAutoSyncCapturedCue = cue, subtitleDelayMs = captured - cue.startTimeMs) }
        rebindSubtitle()
    }

    // The picked subtitle as shown: its own URL, or the shifted copy written by rebindSubtitle.
    var sidecarUri: Uri? = null
    var sidecarJob: Job? = null

    /** The sidecar subtitle shown (the picked addon subtitle's URL), if any. */
    val activeSubtitleId: String? get() = uiState.value.selectedAddonSubtitle?.url

    /** The live channel playing and the token of its load (a newer load replaces it). */
    var currentChannelId: String? = null
    var loadToken: Long = 0L

    // The sidecar's decoded cues, and the cues bound in their place by a retiming (auto-sync).
    var cachedCues: List<CuesWithTiming> = emptyList()
    var boundCues: List<SubtitleCue>? = null

    private fun reloadMediaItem() {
        if (streamUrl.isBlank()) return
        val position = player.currentPosition.coerceAtLeast(0L)
        player.setMediaItem(mediaItem(), position)
        player.prepare()
        updateMediaSession()
    }

    /**
     * Shows the picked addon subtitle moved by the subtitle delay (set by hand or by auto-sync):
     * its cues, shifted, are written as an SRT file in the cache and side-loaded in its place;
     * with no delay the subtitle's own URL is shown again.
     */
    fun rebindSubtitle() {
        val subtitle = uiState.value.selectedAddonSubtitle ?: return
        val delayMs = uiState.value.subtitleDelayMs
        sidecarJob?.cancel()
        sidecarJob = playerScope.launch {
            val bound = boundCues
            sidecarUri = if (delayMs == 0L && bound == null) null else {
                val cues = bound ?: AlignmentScheduler.loadSubtitle(subtitle.url, subtitle.headers ?: emptyMap())
                    ?.let { AlignmentScheduler.toSubtitleCues(it.cues) } ?: return@launch
                withContext(Dispatchers.IO) { writeSidecar(subtitle, cues, delayMs) }
            }
            reloadMediaItem()
        }
    }

    private fun writeSidecar(subtitle: Subtitle, cues: List<SubtitleCue>, delayMs: Long): Uri {
        fun time(ms: Long) = String.format(Locale.US, "%02d:%02d:%02d,%03d", ms / 3_600_000, ms / 60_000 % 60, ms / 1_000 % 60, ms % 1_000)
        val text = buildString {
            cues.mapNotNull { cue ->
                val end = cue.endTimeMs + delayMs
                if (end <= 0L) null else cue.copy(startTimeMs = (cue.startTimeMs + delayMs).coerceAtLeast(0L), endTimeMs = end)
            }.forEachIndexed { index, cue ->
                append(index + 1).append('\n').append(time(cue.startTimeMs)).append(" --> ").append(time(cue.endTimeMs)).append('\n')
                append(cue.text).append("\n\n")
            }
        }
        val directory = File(context.cacheDir, "sidecar").apply { mkdirs() }
        val file = File(directory, "${subtitle.url.hashCode().toUInt()}_${cues.hashCode().toUInt()}_$delayMs.srt")
        file.writeText(text)
        return Uri.fromFile(file)
    }

    /** Reads the HDR types the display shows now (the first commit's refreshDisplayCapabilities). */
    fun refreshDisplayCapabilities() {
        displayHdrTypes = Dv7Evaluator.displayHdrTypes(context) ?: IntArray(0)
    }

    // The media session that shows the stream to the system (MediaMetadataKt: title, artwork),
    // made when the first stream starts and released with the player; with the route's poster
    // (else its backdrop) as artwork and its video id as the item's media id.
    var mediaSession: MediaSession? = null
    val artworkUrl: String? = savedStateHandle.routeArg("poster")
    val fallbackArtworkUrl: String? = savedStateHandle.routeArg("backdrop")
    val logoUrl: String? = savedStateHandle.routeArg("logo")
    val mediaId: String? = savedStateHandle.routeArg("videoId")

    /**
     * Hands the stream to the other engine. From the MPV side (fromMpv) ExoPlayer takes over at
     * the last known position. MPV itself is not part of this build, so an ExoPlayer failure has
     * no fallback player and false is returned.
     */
    fun tryFallbackPlayer(message: String, fromMpv: Boolean): Boolean {
        if (!fromMpv || streamUrl.isBlank()) return false
        Log.w("PlayerViewModel", "Falling back to ExoPlayer: $message")
        uiState.update { it.copy(statusMessage = message, errorMessage = null, isLoading = true) }
        prepare(uiState.value.currentPositionMs)
        startPositionPolling()
        return true
    }

    /** Runs the first-commit [PlaybackPollingLoop]: position, end, torrent status and progress every 500 ms. */
    fun startPositionPolling() {
        positionPollingJob?.cancel()
        positionPollingJob = playbackScope?.launch { PlaybackPollingLoop(this@PlayerViewModel2)(this) }
    }

    fun sendEvent(event: PlayerEvent) {
        when (event) {
            is SeekToEvent -> seekTo(event.position)
            is SeekByEvent -> seekTo(player.currentPosition + event.deltaMs)
            is SeekPreviewEvent -> showSeekTarget(
                ((uiState.value.seekTargetMs ?: player.currentPosition) + event.deltaMs).coerceAtLeast(0L)
            )
            is OnSelectAudioTrack -> selectTrack(C.TRACK_TYPE_AUDIO, event.index)
            is OnSelectSubtitleTrack -> selectTrack(C.TRACK_TYPE_TEXT, event.index)
            is OnSelectAddonSubtitle -> selectAddonSubtitle(event.subtitle)
            is OnSetAudioDelayMs -> uiState.update { it.copy(audioDelayMs = event.delayMs) }
            is OnAdjustSubtitleDelay -> {
                uiState.update { it.copy(subtitleDelayMs = it.subtitleDelayMs + event.deltaMs) }
                rebindSubtitle()
            }
            is SubtitleStyleEvent -> {
                uiState.update { it.copy(subtitleStyle = event.applyTo(it.subtitleStyle)) }
                storeSubtitleStyle(uiState.value.subtitleStyle)
            }
            // The first commit's style events, each carrying the new value of one field.
            is SubtitleSizeEvent, is OnSetSubtitleTextColor, is WatchedFlag, is SetSubtitleOutlineEnabledEvent,
            is SetSubtitleVerticalOffset -> {
                val before = uiState.value.subtitleStyle
                val after = when (event) {
                    is SubtitleSizeEvent -> before.copy(size = event.size)
                    is OnSetSubtitleTextColor -> before.copy(textColor = event.color)
                    is WatchedFlag -> before.copy(bold = event.value)
                    is SetSubtitleOutlineEnabledEvent -> before.copy(outlineEnabled = event.enabled)
                    else -> before.copy(verticalOffset = (event as SetSubtitleVerticalOffset).offset)
                }
                uiState.update { it.copy(subtitleStyle = after) }
                storeSubtitleStyle(after)
            }
            is ContentType2, is EpisodeLayoutState -> uiState.update { it.copy(showMoreDialog = event is ContentType2) }
            is ResetSubtitleDelayAction -> {
                uiState.update { it.copy(subtitleDelayMs = 0L) }
                rebindSubtitle()
            }
            is OnSourceStreamSelected -> {
                val url = event.stream.url
                if (!url.isNullOrBlank()) startPlayback(url, streamHeaders, 0L)
            }
            else -> Log.d("PlayerViewModel", "Unhandled player event $event")
        }
    }

    private fun seekTo(positionMs: Long) {
        val duration = player.duration
        val target = if (duration != C.TIME_UNSET && duration > 0) positionMs.coerceIn(0L, duration) else positionMs.coerceAtLeast(0L)
        player.seekTo(target)
        showSeekTarget(target)
    }

    // The seek overlay shows the target for 1.5 s after the last seek.
    private fun showSeekTarget(targetMs: Long) {
        uiState.update { it.copy(showSeekOverlay = true, isSeeking = true, seekTargetMs = targetMs, currentPositionMs = targetMs) }
        seekOverlayJob?.cancel()
        seekOverlayJob = playbackScope?.launch {
            delay(1500L)
            uiState.update { it.copy(showSeekOverlay = false, isSeeking = false, seekTargetMs = null) }
        }
    }

    /** Selects the [index]-th track of [trackType] among the stream's tracks; -1 turns the type off. */
    fun selectTrack(trackType: Int, index: Int) {
        val builder = player.trackSelectionParameters.buildUpon()
        if (index < 0) {
            builder.setTrackTypeDisabled(trackType, true)
        } else {
            var seen = 0
            for (group in player.currentTracks.groups) {
                if (group.type != trackType) continue
                for (i in 0 until group.length) {
                    if (seen == index) {
                        builder.setTrackTypeDisabled(trackType, false)
                            .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, i))
                    }
                    seen++
                }
            }
        }
        player.trackSelectionParameters = builder.build()
    }

    /** Play/pause of the controls: pauses a playing stream, resumes a paused one, replays an ended one. */
    fun togglePlayPause() {
        if (player.playbackState == Player.STATE_ENDED) {
            player.seekTo(0L)
            player.playWhenReady = true
        } else {
            player.playWhenReady = !player.playWhenReady
        }
        // The toggle is the user's: a pause stays one for PlayerEventListener's READY decision.
        userPaused = !player.playWhenReady
        if (userPaused) scrobble(stop = false)
        scheduleControlsHide()
    }

    /** The first commit's scrobbles (DispatchStateLambda): a pause or a stop at the played percent, to every tracking service. */
    fun scrobble(stop: Boolean) {
        val key = progressKey ?: return
        val duration = uiState.value.durationMs
        val percent = if (duration > 0L) (player.currentPosition.toFloat() / duration * 100f).coerceIn(0f, 100f) else 0f
        val ids = app.library.StreamSelector.resolve(key.contentType, key.contentId, key.videoId, key.name, key.season, key.episode, null, key.episodeTitle)
        playerScope.launch { if (stop) dispatchStop(this@PlayerViewModel2, percent, ids) else dispatchPause(this@PlayerViewModel2, percent, ids) }
    }

    /** The speed panel: plays at [speed] (1 = normal); the progress saved carries it. */
    fun setPlaybackSpeed(speed: Float) {
        player.setPlaybackSpeed(speed)
        uiState.update { it.copy(playbackSpeed = speed) }
    }

    /** The more button: shows or hides the control row's extra actions. */
    fun toggleMoreActions() {
        uiState.update { it.copy(showControls = !it.showControls) }
    }

    fun selectedIndex(tracks: Tracks, trackType: Int): Int {
        var seen = 0
        for (group in tracks.groups) {
            if (group.type != trackType) continue
            for (i in 0 until group.length) {
                if (group.isTrackSelected(i)) return seen
                seen++
            }
        }
        return -1
    }

    fun cancelPlaybackJobs() {
        positionPollingJob?.cancel()
        positionPollingJob = null
        seekOverlayJob?.cancel()
        streamResolveJob?.cancel()
    }

    fun cancelPendingWork() {
        cancelPlaybackJobs()
        preloadScope?.coroutineContext?.get(Job)?.children?.forEach { it.cancel() }
    }

    /** Stops the stream but keeps the player, scopes and executor for the next one. */
    fun stopPlayback() {
        // The position reached is saved before the stream stops (once: a stopped stream is at 0).
        val state = uiState.value
        if (streamUrl.isNotBlank() && player.mediaItemCount > 0) {
            saveProgress(player.currentPosition.coerceAtLeast(0L), state.durationMs)
            scrobble(stop = true)
        }
        watchProgressJob?.cancel()
        // A setup still running would load the stream again once it is stopped.
        setupJob?.cancel()
        cancelPlaybackJobs()
        player.stop()
        player.clearMediaItems()
        uiState.update { it.copy(isPlaying = false, isBuffering = false, isLoading = false) }
    }

    // MPV, the second engine. Its view is attached by the player screen (PlayerViewModel.attachPlayerView);
    // ExoPlayer is the engine unless the MPV engine is chosen, so MPV starts only when [useMpv] is set.
    var useMpv = false
    var mpvView: MpvPlayer? = null
    // The MPV player is its view (LifecycleSwitchObserver pauses it when the screen goes to the background).
    val mpvPlayer: MpvPlayer? get() = mpvView
    var mpvPlaybackPending = false
    var mpvReleased = false
    var mpvFileLoaded = false
    var mpvFirstFrameRendered = false
    var mpvEndOfFile = false
    var resizeMode = 0
    // MPV subtitle style options (option name to value), handed over as they are.
    var subtitleStyle: Map<String, String> = emptyMap()
    var audioRoute: AudioRoute? = null
    var controlsHideJob: Job? = null
    var skipSegmentJob: Job? = null
    var mpvTrackPollingJob: Job? = null
    val localProxy = LocalProxy()

    fun isMpvActive(): Boolean = useMpv && !mpvReleased

    // The screen's lifecycle (LifecycleSwitchObserver): whether the screen is in the background; a
    // pause always counts as the user's and leaves the stream not playing; a resume waiting to be
    // applied on the next ON_RESUME, with its position (0: none) and subtitle (blank: none).
    var isBackgrounded = false
    var userPaused = false
    var wasPlaying = false
    var resumePending = false
    var pendingResumeMs = 0L
    var pendingSubtitleUrl = ""
    var pendingSubtitleLang: String? = null

    /** MPV decoder options: hardware decoding first, with software as its fallback. */
    fun decoderOptions(): Map<String, String> = mapOf("hwdec" to "auto-safe", "vd-lavc-threads" to "0")

    /** Stops ExoPlayer's output so the MPV surface is the only one showing the stream. */
    fun configureMpvOutput(view: MpvPlayer) {
        player.stop()
        player.clearVideoSurface()
    }

    /** Starts MPV on the tracks the session has selected so far. */
    fun applyPreferredTracks(view: MpvPlayer) {
        view.setPaused(true)
    }

    /** The stream now plays on MPV: the pending start is taken. */
    fun attachMpvListeners(view: MpvPlayer) {
        mpvPlaybackPending = false
    }

    // Receives (position, duration) in ms from the progress job; by default the progress is saved.
    var progressListener: ((Long, Long) -> Unit)? = { position, duration -> saveProgress(position, duration) }

    // The title the stream belongs to, from the player route's arguments; without a contentId the
    // stream is no title of the library and no progress is saved.
    private val progressKey: WatchProgress? = run {
        fun arg(key: String) = savedStateHandle.get<Any?>(key)?.toString()?.takeIf { it.isNotBlank() && it != "null" }
        val contentId = arg("contentId") ?: return@run null
        WatchProgress(
            contentId = contentId,
            contentType = arg("contentType") ?: "movie",
            name = arg("contentName") ?: arg("title").orEmpty(),
            poster = arg("poster"),
            backdrop = arg("backdrop"),
            logo = arg("logo"),
            videoId = arg("videoId") ?: contentId,
            season = arg("season")?.toIntOrNull(),
            episode = arg("episode")?.toIntOrNull(),
            episodeTitle = arg("episodeTitle"),
        )
    }

    // The episode being played, for the controls' episodes button (the stored settings are collected at the end).
    init {
        uiState.update { it.copy(currentSeason = progressKey?.season, currentEpisode = progressKey?.episode) }
        uiState.update {
            it.copy(
                contentName = savedStateHandle.routeArg("contentName"),
                title = savedStateHandle.routeArg("title"),
                currentEpisodeTitle = savedStateHandle.routeArg("episodeTitle"),
                releaseYear = savedStateHandle.routeArg("year"),
            )
        }
    }

    /**
     * Stores [after] in the player settings: each field that differs from the stored style, in
     * order, through the first commit's RepositoryUpdateAction (kinds: 0 size, 1 text colour, 2
     * bold, 3 outline on, 4 outline colour, 5 offset). The stored style then comes back through
     * the settings collected in init. Nothing is stored without a store; stores run one at a time.
     */
    private fun storeSubtitleStyle(after: com.sysalin.tv.data.local.SubtitleStyleSettings) {
        val store = settingsStore ?: return
        ownerScope.launch {
            styleStoreLock.withLock {
                val stored = store.playerSettings.first().subtitleStyle
                val changes = buildList<Pair<PlayerEvent, Int>> {
                    if (after.size != stored.size) add(SubtitleSizeEvent(after.size) to 0)
                    if (after.textColor != stored.textColor) add(OnSetSubtitleTextColor(after.textColor) to 1)
                    if (after.bold != stored.bold) add(WatchedFlag(after.bold) to 2)
                    if (after.outlineEnabled != stored.outlineEnabled) add(SetSubtitleOutlineEnabledEvent(after.outlineEnabled) to 3)
                    if (after.outlineColor != stored.outlineColor) add(SubtitleStyleEvent.SetOutlineColor(after.outlineColor) to 4)
                    if (after.verticalOffset != stored.verticalOffset) add(SetSubtitleVerticalOffset(after.verticalOffset) to 5)
                }
                for ((change, kind) in changes) RepositoryUpdateAction(this@PlayerViewModel2, change, kind).execute()
            }
        }
    }
    private val styleStoreLock = kotlinx.coroutines.sync.Mutex()

    /** Saves [positionMs] of [durationMs] for the route's title (and pushes it to sync). */
    fun saveProgress(positionMs: Long, durationMs: Long) {
        val key = progressKey ?: return
        if (durationMs <= 0L) return
        // A recording's position is kept where the recordings list and the player's resume read it.
        if (app.recording.isRecordingState(key.contentType)) return app.recording.RecordingUi.saveResumePosition(context, key.contentId, positionMs, durationMs)
        val progress = key.copy(
            position = positionMs.coerceIn(0L, durationMs),
            duration = durationMs,
            lastWatched = System.currentTimeMillis(),
            playbackSpeed = uiState.value.playbackSpeed,
            watchedThreshold = activeSettings.watchedThreshold / 100f,
        )
        // Not cancelled with the route: Back saves as it leaves, and the route's end cancels the scope.
        playbackScope?.launch(kotlinx.coroutines.NonCancellable) {
            watchProgressRepository.upsert(progress, profileId, syncRemote = true)
            // Watch Next is best effort, after the write (as WatchProgressSyncTask does); a watched title leaves it.
            runCatching { if (progress.isCompleted()) tvRecommendationManager.removeProgram(progress.contentId) else tvRecommendationManager.publishProgress(progress) }
        }
    }

    /** Reports the position every 10 s while the stream plays (the session's progress job). */
    fun startWatchProgressSync() {
        watchProgressJob?.cancel()
        watchProgressJob = playbackScope?.launch { runProgressTicker() }
    }

    /** The progress ticker's loop (startWatchProgressSync, PlayerStateKt.startProgressTicker). */
    suspend fun runProgressTicker() {
        while (kotlinx.coroutines.currentCoroutineContext().isActive) {
            delay(10_000L)
            val state = uiState.value
            // One throttle with the polling loop's saves, so a position is not saved twice in 10 s.
            if (state.isPlaying) ProgressTracker.saveProgress(this, state.currentPositionMs, state.durationMs)
        }
    }

    /** The application context auto-sync reads its settings and strings with. */
    val appContext: Context get() = context

    private val ownerScope = viewModelScope

    /** The scope of the current playback (the view model's, once playback is released). */
    val playerScope: CoroutineScope get() = playbackScope ?: ownerScope

    // Subtitle auto-sync: the running search, and whether the subtitle's timing was validated
    // (aligned) or reviewed (searched) for this playback.
    var autoSyncJob: Job? = null
    var subtitleTimingValidated = false
    var subtitleTimingReviewed = false

    // The load progress of the source being opened, which ProgressAndSubtitleProvider scales onto
    // the duration; no source here reports one, so it stays at 0 of 0.
    @JvmField
    val loadingState: MutableStateFlow<LoadingState> = MutableStateFlow(LoadingState(0L, 0L))

    /** The stream's duration once the player knows it. */
    val durationMs: Long? get() = uiState.value.durationMs.takeIf { it > 0L }

    /** True when the route's title is a movie (the skip button then skips to the post-credits). */
    val isMovie: Boolean = savedStateHandle.get<Any?>("contentType")?.toString() == "movie"

    // The skippable parts of the title being played (seconds), once the repository answered.
    var skipIntervals: List<SkipInterval> = emptyList()

    /**
     * Asks the skip-intro repository for the episode's skippable parts (waiting up to 10 s for the
     * duration first, so the last part can run to the end), then follows the position every
     * 500 ms and shows the skip button while it is inside one.
     */
    fun startSkipSegmentTracking() {
        skipSegmentJob?.cancel()
        val repository = skipIntroRepository ?: return
        val key = progressKey ?: return
        skipSegmentJob = playbackScope?.launch {
            var waited = 0L
            while (uiState.value.durationMs <= 0L && waited < 10_000L) {
                delay(500L)
                waited += 500L
            }
            skipIntervals = repository.skipIntervals(key.name, key.season, key.episode, uiState.value.durationMs)
            while (isActive && skipIntervals.isNotEmpty()) {
                updateSkipSegment(player.currentPosition)
                delay(500L)
            }
        }
    }

    /** Shows the skip button for the part [positionMs] falls in, or hides it. */
    fun updateSkipSegment(positionMs: Long) {
        val current = skipIntervals.firstOrNull { positionMs >= (it.startTime * 1000).toLong() && positionMs < (it.endTime * 1000).toLong() }
        uiState.update {
            it.copy(
                showSkipIntro = current != null,
                skipIntroEndMs = current?.let { part -> (part.endTime * 1000).toLong() } ?: 0L,
                skipSegmentType = current?.type,
            )
        }
    }

    /** The skip button: seeks to the end of the part shown. */
    fun skipSegment() {
        val state = uiState.value
        if (!state.showSkipIntro || state.skipIntroEndMs <= 0L) return
        seekTo(state.skipIntroEndMs)
        uiState.update { it.copy(showSkipIntro = false, skipIntroEndMs = 0L, skipSegmentType = null) }
    }

    fun startMpvTrackPolling() {
        mpvTrackPollingJob?.cancel()
    }

    /** Hides the seek overlay 5 s after the controls were last used. */
    fun scheduleControlsHide() {
        controlsHideJob?.cancel()
        controlsHideJob = playbackScope?.launch {
            delay(5_000L)
            uiState.update { it.copy(showSeekOverlay = false) }
        }
    }

    /** Shows the subtitles again from the engine's current tracks. */
    fun refreshSubtitles() {
        uiState.update { it.copy(selectedSubtitleTrackIndex = selectedIndex(player.currentTracks, C.TRACK_TYPE_TEXT)) }
    }

    fun releasePlaybackResources() {
        cancelPlaybackJobs()
        released = true
        mediaSession?.release()
        mediaSession = null
        player.release()
    }

    /** The player view on screen (ActionCallback3 kind 5 sets it, its DisposeAction clears it). */
    var playerView: androidx.media3.ui.PlayerView? = null

    // PlayerStateProvider's reads: the subtitle overlay's strip-SDH flag, and the video's aspect ratio (0 while unknown).
    @JvmField val overlayController = SubtitleOverlayController(this)
    @JvmField var videoAspectRatio: Float = 0f

    // The audio sink of the player built by the first commit's setup (FlowUpdater kind 0 stores it).
    @JvmField var audioPolicy: AudioPolicy? = null

    // The first commit's player listener (PlayerEventListener) reads and writes the session under these names.
    val streamKey: String get() = streamUrl
    fun context(): Context = context
    fun uiStateFlow(): MutableStateFlow<PlayerUiState> = uiState
    fun stateScope(): CoroutineScope = playerScope
    val scope: CoroutineScope get() = playerScope
    val exoPlayer: ExoPlayer? get() = if (released) null else player
    val dv7FailedStreams: MutableSet<String> get() = dv7FallbackUrls
    val dv7DoviEnabled: Boolean get() = dv7ConversionEnabled
    val requestedName: String? get() = uiState.value.title
    val fallbackName: String? get() = contentName.takeIf { it.isNotEmpty() }
    val playbackTracker = PlaybackTracker()
    fun tracker(): PlaybackTracker = playbackTracker
    val renderState = RenderState()
    fun uriConsumer(): RenderState = renderState
    /** The first load of the stream runs until the first frame is seen. */
    fun isInitialLoad(): Boolean = !firstFrameSeen
    fun updateProgressWindow(durationMs: Long) {
        if (durationMs > 0L) uiState.update { it.copy(durationMs = durationMs) }
    }
    /** Starts the stream again at [positionMs]: with new decoder decisions (restart) or by preparing the same player again. */
    fun restartAt(positionMs: Long, restart: Boolean) {
        if (restart) startPlayback(streamUrl, streamHeaders, positionMs) else prepare(positionMs)
    }
    var maxDurationMs = 0L
    // Seen once a frame is rendered or the listener takes the first READY as the first frame (audio has no frames).
    var firstFrameSeen = false
        get() = field || renderState.firstFrameReady.get()
    var readySignaled = false
    var autoPlayHold = false
    var seekHold = false
    var seekHoldJob: Job? = null
    var readyJob: Job? = null
    var errorJob: Job? = null
    var positionJob: Job? = null
    var retryTimerJob: Job? = null
    var loadJob: Job? = null
    var rebufferStartMs = 0L
    var rebufferCount = 0
    var rebufferTotalMs = 0L
    var scrubbingNeedsReset = false
    var lastDiagnostics: app.playback.LastPlaybackDiagnostics? = null
    val forcedPcmStreams = HashSet<String>()
    val audioHintStreams = HashSet<String>()
    val mode1RetryStreams = HashSet<String>()
    val vc1UnselectedStreams = HashSet<String>()
    var vc1Present = false
    var vc1TrackBypass = false
    var canResumeOnError = true
    var resumeOnError = false
    var errorResumePosition = 0L
    var dv7FallbackDone = false
    var dv7Mode2Active = false
    var nativeDisabledApplied = false
    var nativeDisabledReason: String? = null
    var rendererRetried = false
    var audioRetryEnabled = true
    var audioRetried = false
    val audioForcedPcm: Boolean get() = streamUrl in forcedPcmStreams
    var audioInitFailures = 0
    var pcmForced = false
    var socketRetryCount = 0
    var nullPointerFallbackDone = false
    var mediaPeriodFallbackDone = false
    var retry416Done = false
    var probeStarted = false
    var lastMimeType: String? = null
    var errorInfo: app.playback2.PlaybackErrorInfo? = null
    var lastErrorDetail: String? = null
    var engineChoice: com.sysalin.tv.data.local.EngineChoice = com.sysalin.tv.data.local.EngineChoice.EXOPLAYER
    var streamVideoCodec: String? = null
    var streamVideoBitrate: Int? = null
    var videoWidth: Int? = null
    var videoHeight: Int? = null
    var hasVideoTracks = false
    var videoMime: String? = null
    var videoCodecs: String? = null
    var videoWidthPx = 0
    var videoHeightPx = 0
    var videoBitrateBps = 0
    var videoColorTransfer: Int? = null
    var videoSelected = false
    var videoSupport = C.FORMAT_UNSUPPORTED_TYPE
    var lastVideoTrackSummary: String? = null
    var tracksReady = false
    var pendingAddonTrackId: String? = null
    var pendingAddonLang: String? = null
    var rememberedSubtitle: EngineSwitchSubtitleSelection? = null
    var libassCheckDone = false
    var libassSeen = false
    var libassEnabled = false
    var libassApplied = false
    var libassRequested = false

    // The first commit's player setup (PlayerSetupCoroutine) reads and writes the session under these names.
    fun appContext(): Context = context
    fun mutableUiState(): MutableStateFlow<PlayerUiState> = uiState
    fun workScope(): CoroutineScope = playerScope
    fun trackSelector(): DefaultTrackSelector? = setupTrackSelector
    fun mediaSession(): MediaSession? = mediaSession
    val currentUrl: String get() = streamUrl
    val settingsRepository get() = checkNotNull(settingsStore) { "no player settings store" }
    var isPlayerInitialized = false
    var diagnostics: app.playback.LastPlaybackDiagnostics = app.playback.LastPlaybackDiagnostics.EMPTY
    var lastError: app.errors.PlayerErrorDetails? = null
    val sessionCounter = java.util.concurrent.atomic.AtomicInteger()
    private val diagnosticsLog = DiagnosticsLog()
    fun diagnosticsLog(): DiagnosticsLog = diagnosticsLog
    var restorePending = false
    var resumeHandled = false
    private var extensionFallbackRequest = false
    fun extensionFallbackRequested(): Boolean = extensionFallbackRequest
    fun consumeExtensionFallbackRequest() { extensionFallbackRequest = false }
    var extensionRenderersPreferred = false
    var errorRecoveryAttempted = false
    var loadStartTimeMs = 0L
    @JvmName("assignLoadStartTimeMs") fun setLoadStartTimeMs(ms: Long) { loadStartTimeMs = ms }
    var backBufferMs = 0
    var configuredBackBufferMs = 0
    var customLoadControl: app.playback.CustomLoadControl? = null
    var loadControl: androidx.media3.exoplayer.LoadControl? = null
    var autoFrameRateEnabled = false
    var audioOutput: AudioOutputInfo? = null
    @JvmName("assignAudioOutput") fun setAudioOutput(output: AudioOutputInfo?) { audioOutput = output }
    fun setExtensionRendererMode(mode: Int) { rendererMode = mode }
    val originalLanguage: String? get() = null
    var preferredAudioLanguages: List<String> = emptyList()
    var seekSettings: Any? = null
    @JvmName("assignSeekSettings") fun setSeekSettings(value: Any?) { seekSettings = value }
    var frameRateConfig: Any? = null
    var forcedEngine: com.sysalin.tv.data.local.EngineChoice? = null
    @JvmName("assignForcedEngine") fun setForcedEngine(engine: com.sysalin.tv.data.local.EngineChoice?) { forcedEngine = engine }
    var autoResolvedEngine: com.sysalin.tv.data.local.EngineChoice? = null
    var activeEngine: com.sysalin.tv.data.local.EngineChoice = com.sysalin.tv.data.local.EngineChoice.EXOPLAYER
    fun mediaTitle(): String = uiState.value.title ?: contentName
    fun mediaKind(): String = contentType
    fun streamName(): String? = uiState.value.currentStreamName
    val streamTitle: String? get() = uiState.value.title
    fun addonName(): String? = uiState.value.currentStreamAddonName
    var mpvSetupInProgress = false
    var dvFrameCount = 0
    var dvFirstFrameMs = 0L
    var dvLastFrameMs = 0L
    @JvmName("assignDv7Converting") fun setDv7Converting(value: Boolean) { dv7Converting = value }
    @JvmName("assignDv7ConversionEnabled") fun setDv7ConversionEnabled(value: Boolean) { dv7ConversionEnabled = value }
    @JvmName("assignHdr10BaseLayer") fun setHdr10BaseLayer(value: Boolean) { hdr10BaseLayer = value }
    fun resetDoviStatus() { doviStatus = null }
    val doviActive: Boolean get() = dv7ConversionEnabled
    fun bridgeState(): String = if (DoviBridge.libraryLoaded) "ready" else "unavailable"
    fun doviFailedUrls(): Set<String> = dv7FallbackUrls
    var mimeType: String? = null
    val requestHeaders: Map<String, String> get() = streamHeaders
    fun requestInterceptor(): okhttp3.Interceptor? = null
    private val mediaSourceBuilder = MediaSourceBuilder()
    fun mediaSourceBuilder(): MediaSourceBuilder = mediaSourceBuilder
    var parallelDisabledForSession = false
    var parallelOverheadMb = 0
    @JvmName("assignParallelOverheadMb") fun setParallelOverheadMb(mb: Int) { parallelOverheadMb = mb }
    private val tunnelingFailed = HashSet<String>()
    private val audioDisabled = HashSet<String>()
    private val videoFallback = HashSet<String>()
    fun tunnelingFailedUrls(): MutableSet<String> = tunnelingFailed
    fun audioDisabledUrls(): MutableSet<String> = audioDisabled
    fun videoFallbackUrls(): MutableSet<String> = videoFallback
    var tunnelingFallback = false
    var audioTrackDisabled = false
    var videoFallbackActive = false
    @JvmName("assignTunnelingFallback") fun setTunnelingFallback(value: Boolean) { tunnelingFallback = value }
    fun setAudioDisabled(value: Boolean) { audioTrackDisabled = value }
    fun setVideoFallback(value: Boolean) { videoFallbackActive = value }
    var useSystemCaptionStyle = false
    @JvmName("assignUseSystemCaptionStyle") fun setUseSystemCaptionStyle(value: Boolean) { useSystemCaptionStyle = value }
    var enhancedEngineOverride: Boolean? = null
    fun isEnhancedEngineSupported(): Boolean = false
    var enhancedEngineActive = false
    @JvmName("assignEnhancedEngineActive") fun setEnhancedEngineActive(value: Boolean) { enhancedEngineActive = value }
    private var setupTrackSelector: DefaultTrackSelector? = null
    fun setTrackSelector(selector: DefaultTrackSelector) { setupTrackSelector = selector }
    @JvmName("assignPlayer") fun setPlayer(newPlayer: ExoPlayer) {
        if (newPlayer !== player) { player.release(); player = newPlayer }
    }
    @JvmName("assignMediaSession") fun setMediaSession(session: MediaSession?) { mediaSession = session }
    fun onPlayerCreated() { isPlayerInitialized = true; released = false }
    fun releasePlayer() = releasePlaybackResources()
    fun resetPlaybackTracking() {
        firstFrameSeen = false; readySignaled = false; maxDurationMs = 0L; renderState.firstFrameReady.set(false)
        rebufferCount = 0; rebufferTotalMs = 0L; rebufferStartMs = 0L
    }
    fun syncPlaybackPosition(positionMs: Long) { uiState.update { it.copy(currentPositionMs = positionMs) } }
    val audioDelayUs = java.util.concurrent.atomic.AtomicLong()
    val subtitleDelayUs = java.util.concurrent.atomic.AtomicLong()
    private val gain = VolumeAudioProcessor()
    fun audioProcessorChain(): VolumeAudioProcessor = gain
    var afrSwitched = false
    fun afrModeSwitched(): Boolean = afrSwitched
    val uiPreferences = UiPreferences()

    // PlayerStateKt and PlaybackCoroutine (another form of this session) read and write it under these names.
    var tickerJob: Job? by ::watchProgressJob
    var syncJob: Job? = null
    var cleanupJob: Job? = null
    /** A saved position to resume at once the player is READY (PlaybackCoroutine.syncProgress, applyResumeSeek). */
    var pendingResume: WatchProgress? = null
    var pendingResumeProgress: WatchProgress? by ::pendingResume
    val addonSubtitles: List<Subtitle> get() = uiState.value.addonSubtitles
    // The stream's file name and size as the probe found them (the subtitle addons' filename and videoSize).
    var resolvedStreamId: String? = null
    var resolvedDuration: Long? = null
    val probeResolver = StreamProbeResolver()
    fun currentStreamKey(): String? = streamUrl.takeIf { it.isNotBlank() }
    // The stream link cache's keys: no source of the build gives a channel slug, a file hash or extra tags.
    val subtitleSourceKey: String? get() = null
    val hasChannelLink: Boolean get() = false
    val streamHash: String? get() = null
    val extraKey: String? get() = null
    val extraTag: String? get() = null
    val streamSource: String? get() = uiState.value.currentStreamAddonName
    val seasonNumber: Int? get() = season
    val episodeNumbers: List<Int> get() = listOfNotNull(episode)
    /** Addon streams are on unless the source setting turns them off. */
    val watchEnabled: Boolean get() = app.playback.AddonStreamUtils.hasEnabledAddonStreams(activeSettings)
    var lastWatchKey: String? = null
    val metaRepository: app.playback2.MetaRepository? get() = metaSource
    val recordingTitle: String? get() = uiState.value.title
    val recordingChannel: String? get() = artworkUrl
    // The embedded subtitle track picked on MPV (cleared when an external one is added).
    var subtitleTrackId: String? = null
    var subtitleTrackLanguage: String? = null
    var subtitleTrackLabel: String? = null
    // The cloud file playing and its context by content key.
    val contentKey: String? get() = progressKey?.let { "${it.contentType}:${it.contentId}" }
    val cloudContextStore: MutableMap<String, pellefen.mapping.CloudPlaybackContext> = HashMap()
    var cloudPlaybackContext: pellefen.mapping.CloudPlaybackContext? = null

    /** [card]'s link from the cloud library, with the card's name and size; null when it has none. */
    suspend fun resolveCloudPlayback(context: pellefen.mapping.CloudPlaybackContext, card: pellefen.mapping.CardData): pellefen.mapping.CloudPlayReady? =
        cloudLibraryRepository?.resolveStream(context.item, card)?.let { pellefen.mapping.CloudPlayReady(it, card.name, card.size) }

    // PlaybackPollingLoop's state: a stream once seen dynamic stays live, MPV's end-of-file counts only after a tick
    // not at the end, the near-end check is on, the live flag of the last tick, the buffer log's clock, the progress
    // save's clock, the stall clock and whether progress sync is paused (nothing pauses it yet).
    var wasDynamic = false
    var eofArmed = false
    var nearEndDetectionEnabled = true
    var isLiveStream = false
    val isTorrentStream: Boolean get() = uiState.value.isTorrentStream
    var lastBufferLogMs = 0L
    var lastProgressSaveMs = 0L
    val bufferingDetector = BufferingDetector()
    val syncState = MutableStateFlow(ProgressSyncState())

    /** A polling tick's position and duration (an unknown duration keeps the known one); [bufferedMs] and [stalledMs] are not shown. */
    @Suppress("UNUSED_PARAMETER")
    fun updatePosition(positionMs: Long, durationMs: Long, bufferedMs: Long, isLive: Boolean, stalledMs: Long) {
        isLiveStream = isLive
        uiState.update { it.copy(currentPositionMs = positionMs, durationMs = if (durationMs > 0L) durationMs else it.durationMs) }
    }

    // SubtitleSuspendTask: the sidecar being loaded and the token of its load, its cues and the line shown now.
    var activeSidecar: Subtitle? = null
    var activeSidecarSince = 0L
    var sidecarCues: List<SubtitleCue> = emptyList()
    var sidecarCue: SubtitleCue? = null

    /** The title's ids an external player's episode lookup takes, by kind (the route's content id; pick: "tmdb:" ids are TMDB's, others IMDb's). */
    val externalIds: Map<String, String>
        get() = contentId.takeIf { it.isNotBlank() }?.let { id ->
            if (id.startsWith("tmdb:")) mapOf("tmdb" to id.removePrefix("tmdb:")) else mapOf("imdb" to id.substringBefore(':'))
        }.orEmpty()

    /** Playback moves to the external player: this one pauses. */
    fun markExternalLaunch() {
        player.pause()
    }

    // PlayerStateCollector's session fields: what it last applied from the settings, and the autoplay it may start.
    var previousResumeFlag = false
    var firstAudioAmpApplied = false
    var firstPrefApplied = false
    var pendingAutoPlay = false
    val pendingStream: Job? get() = streamResolveJob?.takeIf { it.isActive }
    val streamLoaded: Boolean get() = streamUrl.isNotBlank()
    var sourceAddonId: String? = null
    var sourceType: String? = null
    var primarySubtitleLanguage: String? = null
    var secondarySubtitleLanguage: String? = null
    var subtitleStyleOverride: String? = null
    var audioPreset: String? = null
    var playerModeA = 0
    var playerModeB = 0
    var trackBaseA: Set<String> = emptySet()
    var trackBaseB: Set<String> = emptySet()
    private val providerAuth = ProviderAuth()
    fun authStore(): ProviderAuth = providerAuth
    var subtitleMode = 0
    /** The languages of the stream's own subtitle tracks. */
    val subtitleLanguages: List<String> get() = uiState.value.subtitleTracks.mapNotNull { it.language }
    var subtitleLanguageList: List<String> = emptyList()
    var lastPlaybackA: String? = null
    var lastPlaybackB: String? = null
    var lastPlaybackFlag = false
    var pendingFlag = false
    var previousEpisodesEnabled = false
    var episodesEnabled = false
    var trackFilterSet: Set<String> = emptySet()
    var settingsLoaded = false
    var cachedStreamsRef: com.sysalin.tv.domain.model.AddonStreams? = null
    val cachedKeys: MutableSet<String> = HashSet()
    var imdbId: String? = null

    /** The addon subtitles offered are [subtitles]; a picked one no longer offered is dropped. */
    fun updateAddonSubtitles(subtitles: List<Subtitle>) {
        uiState.update { it.copy(addonSubtitles = subtitles, selectedAddonSubtitle = it.selectedAddonSubtitle?.takeIf { s -> s in subtitles }) }
    }

    // The stored settings as they change, applied by the first commit's PlayerStateCollector (after every field is set).
    init {
        playerSettingsDataStore?.let { store ->
            viewModelScope.launch {
                val collector = PlayerStateCollector(this@PlayerViewModel2)
                store.playerSettings.collect { s ->
                    collector.emit(s)
                    uiState.update { it.copy(streamAutoPlayMode = s.streamAutoPlayMode) }
                }
            }
        }
    }
}

/** A route argument as text; blank and "null" count as none. */
private fun SavedStateHandle.routeArg(key: String): String? =
    get<Any?>(key)?.toString()?.takeIf { it.isNotBlank() && it != "null" }
