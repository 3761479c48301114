package app.autoplay

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.AddonRepository
import app.flow.ListFlowSource
import app.sidebar.ServiceComponent
import app.playback.DelayedTrackerCall
import app.playback.EpisodeKey
import app.playback.ExternalPlaybackSession
import app.playback.ExternalPlaybackTracker
import app.playback.pickBestStream
import app.coroutines.applyBadgeFilters
import app.playback2.StreamRepository
import app.stream.StreamBadgeApplier
import app.ui4.LoadState
import app.util.DebridStreamResolver
import app.util.StreamSuccess
import app.ui4.SourceChipItem
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.core.torrent.TorrentService
import com.sysalin.tv.core.torrent.TorrentState
import com.sysalin.tv.data.local.PlayerChoice
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.enabledAddons
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The stream screen (route "stream/{videoId}/{contentType}/{title}?..."): asks every enabled addon
 * for the streams of one movie or episode, merges the answers into the list as they arrive, and,
 * when the player settings select sources on their own and the route is not a manual selection,
 * picks the best stream once and offers it for autoplay.
 */
class AutoNextController(
    val context: Context,
    val streamRepository: StreamRepository,
    private val playerSettingsDataStore: PlayerSettingsDataStore,
    val repository: ListFlowSource,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    // Route arguments arrive as strings (path and query) or as typed values; both are read.
    private val args = savedStateHandle
    private fun arg(key: String): String? = args.get<Any?>(key)?.toString()?.takeIf { it.isNotBlank() && it != "null" }

    val videoId: String = arg("videoId").orEmpty()
    val contentType: String = arg("contentType").orEmpty()
    val season: Int? = arg("season")?.toIntOrNull()?.takeIf { it >= 0 }
    val episode: Int? = arg("episode")?.toIntOrNull()?.takeIf { it >= 0 }
    private val manualSelection: Boolean = arg("manualSelection")?.toBoolean() ?: false
    private val profileId: Int = arg("profileId")?.toIntOrNull() ?: 0

    val _uiState: MutableStateFlow<StreamScreenUiState> = MutableStateFlow(
        StreamScreenUiState(
            isLoading = true,
            isDirectAutoPlayFlow = false,
            showDirectAutoPlayOverlay = false,
            autoPlayDecided = false,
            externalPlayerOverlayVisible = false,
            directAutoPlayMessage = null,
            directAutoPlayProgress = null,
            videoId = videoId,
            contentType = contentType,
            title = arg("title").orEmpty(),
            poster = arg("poster"),
            backdrop = arg("backdrop"),
            logo = arg("logo"),
            season = season,
            episode = episode,
            episodeName = arg("episodeName"),
            runtime = arg("runtime")?.toIntOrNull(),
            genres = arg("genres"),
            year = arg("year"),
            addonStreams = emptyList(),
            allStreams = emptyList(),
            selectedAddonFilter = null,
            filteredStreams = emptyList(),
            availableAddons = emptyList(),
            sourceChips = emptyList(),
            autoPlayStream = null,
            autoPlayPlaybackInfo = null,
            error = null,
            playbackErrorMessage = null,
        )
    )

    /** The screen reads and pages the same flow (compareAndSet on filteredStreams). */
    val uiState: MutableStateFlow<StreamScreenUiState>
        get() = _uiState

    /** The streams found so far that the list pages through (the chosen addon's, or all), in the order the addons answered. */
    var streams: List<Stream> = emptyList()

    /** Set while autoplay waits for a stream to pick; busy once it has decided. */
    var awaitingStreams = false
    var autoPlayBusy = false

    /** The title's episodes, once its meta is loaded. */
    var videos: List<Video> = emptyList()

    private var loadJob: Job? = null

    /** When the offered pick was made, and whether it still waits to be played. */
    val autoPlayState = AutoPlayState()

    /** The resolve the screen's autoplay waits for before it opens a player (none runs here: [resolveForPlay] resolves on play). */
    var resolveJob: Job? = null

    // The return from an external player (LifecycleObserverAdapter kind 3): its launch time, the tracker and streamer it stops, the overlay it hides.
    var awaitingExternalReturn = false
    var externalLaunchTime = 0L
    var isStreaming = false
    var reloadJob: Job? = null
    val isScreenActive = MutableStateFlow(true)
    /** The loading overlay's status while the next title is prepared (PlayerTaskLambda kind 8 keeps it current); null: none. */
    val loaderStatus = MutableStateFlow<app.playback.LoaderStatus?>(null)
    /** The auto-next session, under the name PlayerTaskLambda kind 8 reads: this view model. */
    val session: AutoNextController get() = this
    val overlayState = OverlayVisibility()
    val playbackTracker: ExternalPlaybackTracker by lazy { ((context.applicationContext as SysalinApplication).b() as ServiceComponent).provider56.get() as ExternalPlaybackTracker }
    val streamer: TorrentService by lazy { ((context.applicationContext as SysalinApplication).b() as ServiceComponent).provider42.get() as TorrentService }
    /** Back from the external player (LifecycleObserverAdapter kind 3): the list again, without the autoplay pick. */
    fun reload() = load(forceRefresh = true, autoPlay = false)
    fun onEvent(event: Any) = handle(event)

    /** Resolves the direct debrid streams ahead of a pick, with the graph's DebridStreamResolver. */
    val debridPreparer: app.util.DirectDebridStreamPreparer by lazy {
        val component = (context.applicationContext as SysalinApplication).b() as ServiceComponent
        app.util.DirectDebridStreamPreparer(component.provider196.get() as DebridStreamResolver)
    }

    /** Puts [prepared] in place of [original] in the streams found and in the screen's lists. */
    fun updateStream(original: Stream, prepared: Stream) {
        fun List<Stream>.swap() = map { if (it == original) prepared else it }
        streams = streams.swap()
        _uiState.update { it.copy(addonStreams = it.addonStreams.swap(), allStreams = it.allStreams.swap(), filteredStreams = it.filteredStreams.swap()) }
    }

    /** A route opened for manual selection never autoplays. */
    fun shouldSkipAutoPlay(): Boolean = manualSelection

    init {
        load(forceRefresh = false)
        // The title's meta fills what the route did not pass (poster, genres, year, runtime).
        viewModelScope.launch { MetaUpdater(0, this@AutoNextController, arg("contentId") ?: videoId.substringBefore(':'), true).run() }
    }

    /** A genre as the header shows it. */
    fun formatGenre(genre: String): String = genre.trim()

    /** Refresh and retry ask the addons again; the addon chip narrows the list; other events are the screen's own. */
    fun handle(event: Any) {
        when (event) {
            is OnRefresh, is OnRetry -> load(forceRefresh = true)
            is OnAutoPlayConsumed -> markConsumed(event)
            // The addon chip: the list the screen draws (and its pick counts rows in) is that addon's streams.
            is OnAddonFilterSelected -> _uiState.update { s -> narrowed(s.copy(selectedAddonFilter = event.addonName)) }
        }
    }

    /** [state] with the list narrowed to its chosen addon's streams ([streams], paged from at least 100 rows). */
    internal fun narrowed(state: StreamScreenUiState): StreamScreenUiState {
        val visible = state.selectedAddonFilter?.let { name -> state.allStreams.filter { it.addonName == name } } ?: state.allStreams
        streams = visible
        return state.copy(filteredStreams = visible.take(maxOf(100, state.filteredStreams.size)))
    }

    private fun load(forceRefresh: Boolean, autoPlay: Boolean = true) {
        loadJob?.cancel()
        autoPlayBusy = false
        _uiState.update { it.copy(isLoading = true, error = null, autoPlayStream = null, autoPlayPlaybackInfo = null) }
        loadJob = viewModelScope.launch {
            val settings = playerSettingsDataStore.playerSettings.first()
            val autoPick = autoPlay && settings.autoSelectEnabled && !manualSelection
            // Ties in the pick go to the addon installed first.
            val addonOrder = installedAddonNames()
            awaitingStreams = autoPick
            _uiState.update { it.copy(isDirectAutoPlayFlow = autoPick, showDirectAutoPlayOverlay = autoPick) }
            try {
                // Each answer goes to the first commit's collector: lists with badges, the debrid prefetch, the pick.
                val collector = StreamResultCollector(Ref.ObjectRef(), Ref.BooleanRef(), Ref.BooleanRef(), this@AutoNextController,
                    Ref.BooleanRef().apply { element = autoPick }, false, false, null, addonOrder, settings, Ref.BooleanRef(), true)
                streamRepository.observeStreams(contentType, videoId, season, episode, forceRefresh).collect { update ->
                    // An answer of no streams only names its addon: the collector (and its autoplay wait) gets the lists with streams.
                    val withStreams = update.data.filter { it.streams.isNotEmpty() }
                    if (withStreams.isNotEmpty()) collector.emit(update)
                    // The filter is the addons that gave streams (those that answered while none gave any: the list tells no answer apart).
                    val names = withStreams.ifEmpty { update.data }.map { it.addonName }.distinct()
                    _uiState.update { it.copy(availableAddons = names, sourceChips = names.map { n -> SourceChipItem(n, LoadState.SUCCESS) }) }
                }
                // Every addon answered: autoplay that found nothing hands over to the list; an error only when addons were asked
                // and none answered (no addon, no failure: an empty list, as in the first commit's StreamFetchCoroutine).
                val none = _uiState.value.allStreams.isEmpty()
                if (awaitingStreams) awaitingStreams = false
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isDirectAutoPlayFlow = it.isDirectAutoPlayFlow && it.autoPlayStream != null,
                        showDirectAutoPlayOverlay = it.showDirectAutoPlayOverlay && it.autoPlayStream != null,
                        autoPlayDecided = true,
                        error = if (none && it.availableAddons.isEmpty() && addonOrder.isNotEmpty()) context.getString(R.string.stream_error_fetch_failed) else null,
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                awaitingStreams = false
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isDirectAutoPlayFlow = false,
                        showDirectAutoPlayOverlay = false,
                        error = e.message ?: context.getString(R.string.stream_error_fetch_failed),
                    )
                }
            }
        }
    }

    /** [answered] with the badges of the stream badge filter (graph id 58); as they are when it fails. */
    internal suspend fun withBadges(answered: List<AddonStreams>): List<AddonStreams> = try {
        val component = (context.applicationContext as SysalinApplication).b() as ServiceComponent
        applyBadgeFilters(component.provider58.get() as StreamBadgeApplier, answered)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        answered
    }

    /** The enabled addons' names in their installed order (empty when the graph has no addon list). */
    private suspend fun installedAddonNames(): List<String> = try {
        val component = (context.applicationContext as SysalinApplication).b() as ServiceComponent
        (component.provider131.get() as AddonRepository).installedAddons.first().enabledAddons().map { it.displayName }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        emptyList()
    }

    /** Offers [picked] for autoplay once (the badge pass's pick); later answers no longer pick. */
    fun offerAutoPlay(picked: Stream) {
        autoPlayBusy = true
        awaitingStreams = false
        autoPlayState.startedAtMs = System.currentTimeMillis()
        autoPlayState.pending = true
        _uiState.update { it.copy(autoPlayDecided = true, showDirectAutoPlayOverlay = true, autoPlayStream = picked) }
    }

    /**
     * What the player route needs to play [stream] for this title; null when the stream has
     * nothing to play (no url, torrent, external link or YouTube id).
     */
    fun resolveStream(stream: Stream): StreamPlaybackInfo? {
        val url = stream.streamUrl
        val infoHash = stream.effectiveInfoHash
        val external = stream.externalUrl
        if (url == null && infoHash == null && external == null && stream.ytId == null) return null
        val state = _uiState.value
        val hints = stream.behaviorHints
        return StreamPlaybackInfo(
            url = url ?: external,
            title = state.title,
            streamName = stream.name ?: stream.title ?: stream.addonName,
            year = state.year,
            isExternal = url == null && external != null,
            isTorrent = url == null && infoHash != null,
            infoHash = infoHash,
            ytId = stream.ytId,
            headers = hints?.proxyHeaders?.request,
            contentId = arg("contentId") ?: videoId.substringBefore(':'),
            contentType = contentType,
            contentName = state.title,
            poster = state.poster,
            backdrop = state.backdrop,
            logo = state.logo,
            videoId = videoId,
            season = season,
            episode = episode,
            episodeTitle = state.episodeName,
            bingeGroup = hints?.bingeGroup,
            profileId = profileId,
            filename = hints?.filename,
            videoHash = hints?.videoHash,
            videoSize = hints?.videoSize,
            addonName = stream.addonName,
            addonLogo = stream.addonLogo,
            streamDescription = stream.description,
            fileIdx = stream.effectiveFileIdx,
            sources = stream.sources,
            contentLanguage = arg("contentLanguage"),
        )
    }

    /**
     * What the player needs to play [stream], after the graph's DebridStreamResolver has turned a
     * debrid stream (or a torrent, when the active service resolves torrents) into a direct link,
     * with the 15-minute cache and one resolve per key. Null when there is nothing to play; a
     * failed resolve becomes the screen's playback error.
     */
    suspend fun resolveForPlay(stream: Stream): StreamPlaybackInfo? {
        val component = (context.applicationContext as SysalinApplication).b() as ServiceComponent
        val resolver = component.provider196.get() as DebridStreamResolver
        val playable = if (resolver.canResolve(stream)) {
            val result = try {
                resolver.resolve(stream, season, episode)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            if (result !is StreamSuccess) {
                _uiState.update { it.copy(playbackErrorMessage = "Could not resolve the stream with the debrid service") }
                return null
            }
            result.stream
        } else {
            stream
        }
        _uiState.update { it.copy(playbackErrorMessage = null) }
        return resolveStream(playable)
    }

    /**
     * [info] as [resolveForPlay] makes the stream it was made from (by [resolveStream]) playable:
     * the stream found so far with its url, info hash, YouTube id and addon; [info] itself when none has.
     */
    suspend fun resolveForPlay(info: StreamPlaybackInfo): StreamPlaybackInfo? {
        val stream = _uiState.value.allStreams.firstOrNull {
            (it.streamUrl ?: it.externalUrl) == info.url && it.effectiveInfoHash == info.infoHash &&
                it.ytId == info.ytId && it.addonName == info.addonName
        } ?: return info
        return resolveForPlay(stream)
    }

    /**
     * The URL a player opens for [info]: its own URL, or for a torrent the local stream the graph's
     * TorrentService serves once the engine has opened the file (its "tracker:" sources are the
     * trackers). Null when there is none; for a torrent that could not start (P2P turned off, no
     * such torrent) the reason becomes the screen's playback error.
     */
    suspend fun playableUrl(info: StreamPlaybackInfo): String? {
        info.url?.let { return it }
        val hash = info.infoHash
        if (!info.isTorrent || hash == null) return null
        val torrents = streamer
        val trackers = info.sources.orEmpty().filter { it.startsWith("tracker:") }.map { it.removePrefix("tracker:") }
        val url = torrents.startStream(hash, info.fileIdx, info.filename, trackers)
        _uiState.update {
            it.copy(playbackErrorMessage = if (url != null) null else (torrents.state.value as? TorrentState.Error)?.message ?: "Torrent not found")
        }
        return url
    }

    /** The player the settings open chosen streams in (in-app, external, or ask each time). */
    suspend fun playerChoice(): PlayerChoice = playerChoiceFlow.first()

    /** [playerChoice] as the settings change (the screen holds it as its player mode). */
    val playerChoiceFlow: Flow<PlayerChoice> get() = playerSettingsDataStore.playerSettings.map { it.playerPreference }

    /**
     * Hands [info] to an external player through the graph's ExternalPlaybackTracker, which saves
     * the position the player returns (and scrobbles it) for this title. False when the stream has
     * no URL or no external player could be started. The player resumes where the title (or the
     * episode) was left, as DelayedTrackerCall finds it, or from the beginning when [startFromBeginning].
     */
    suspend fun playExternally(info: StreamPlaybackInfo, startFromBeginning: Boolean = false): Boolean {
        val url = info.url ?: return false
        val tracker = playbackTracker
        val session = ExternalPlaybackSession(
            contentId = info.contentId ?: videoId,
            contentType = info.contentType ?: contentType,
            title = info.contentName ?: info.title,
            poster = info.poster,
            background = info.backdrop,
            logo = info.logo,
            videoId = info.videoId ?: videoId,
            season = info.season,
            episode = info.episode,
            episodeTitle = info.episodeTitle,
        )
        _uiState.update { it.copy(externalPlayerOverlayVisible = true) }
        val key = EpisodeKey(profileId, session.contentId, session.contentType, session.season, session.episode, session.videoId)
        val resumePositionMs = DelayedTrackerCall(startFromBeginning, 0L, tracker, key).run()
        val started = tracker.play(session, url, info.title, info.headers, resumePositionMs, info.filename)
        if (!started) _uiState.update { it.copy(externalPlayerOverlayVisible = false) }
        else { awaitingExternalReturn = true; externalLaunchTime = System.currentTimeMillis() }
        return started
    }

    /**
     * Hands [info] to an external player at [url] (for a torrent without a URL, the torrent service's
     * local stream, as [playableUrl] starts it), as [playExternally] does.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun playTorrent(info: StreamPlaybackInfo, url: String, startFromBeginning: Boolean, context: Context): Boolean =
        playExternally(info.copy(url = playableUrl(info) ?: url), startFromBeginning)

    /** The autoplay pick is about to play: the direct autoplay overlay goes. */
    fun prepareForPlayback() {
        _uiState.update { it.copy(showDirectAutoPlayOverlay = false) }
    }

    /** Opens an addon's external link (a page or another app) with whatever handles it. */
    fun openExternalLink(url: String): Boolean = try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: ActivityNotFoundException) {
        _uiState.update { it.copy(playbackErrorMessage = "No app can open $url") }
        false
    }

    /** The offered autoplay stream was taken (played or dismissed); it is not offered again. */
    fun markConsumed(event: Any) {
        autoPlayState.pending = false
        _uiState.update { it.copy(autoPlayStream = null, autoPlayPlaybackInfo = null, showDirectAutoPlayOverlay = false) }
    }

    companion object {
        /** Sets [state] to [value] (the player's reset actions clear a shown flag through it). */
        @JvmStatic
        fun setFlag(state: androidx.compose.runtime.MutableState<Any?>, value: Boolean) {
            state.value = value
        }
    }
}

/** The autoplay pick of [streams] under [settings]: direct urls first, torrents only when cached; the first stream in the "First stream" mode. */
internal fun pickWithSettings(
    streams: List<Stream>,
    settings: com.sysalin.tv.data.local.PlaybackSettings,
    addonNames: Set<*>,
    priority: String,
): Stream? = if (settings.streamAutoPlayMode == com.sysalin.tv.data.local.StreamAutoPlayMode.FIRST_STREAM)
    app.playback.AddonStreamUtils.selectBestStream(streams, settings.streamAutoPlayMode, priority, settings.sortMode, addonNames, emptySet<Any>(), emptySet<Any>(), null, true, true)
else pickBestStream(
    streams = streams,
    preferHdr = settings.preferHdr,
    preferDolbyVision = settings.preferDolbyVision,
    sortMode = settings.sortMode,
    installedAddonNames = addonNames,
    avoidDv = settings.avoidDv,
    preferKinoCheckTrailer = settings.preferKinoCheckTrailer,
    autoplayPriority = priority,
    preferDirectUrl = true,
    requireCachedTorrentAutoplay = true,
)
