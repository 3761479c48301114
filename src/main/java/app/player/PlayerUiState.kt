package app.player

/**
 * What the player screen shows for the current stream. The session is the only writer (through
 * uiState.update { it.copy(...) }); position and duration are in milliseconds.
 */
data class PlayerUiState(
    val isPlaying: Boolean = false,
    val isBuffering: Boolean = false,
    // Loading covers the time from a start request until the first ready state or an error.
    val isLoading: Boolean = true,
    val isEnded: Boolean = false,
    val currentPositionMs: Long = 0L,
    val durationMs: Long = 0L,
    val loadingMessage: String? = null,
    // The torrent's share ready to play (0..1) while it loads (TorrentStatusUpdater).
    val loadingProgress: Float? = null,
    val statusMessage: String? = null,
    val errorMessage: String? = null,
    val playbackSpeed: Float = 1f,
    val showSeekOverlay: Boolean = false,
    val isSeeking: Boolean = false,
    val seekTargetMs: Long? = null,
    // -1 means no track of that kind is selected.
    val selectedAudioTrackIndex: Int = -1,
    val selectedSubtitleTrackIndex: Int = -1,
    val subtitleDelayMs: Long = 0L,
    val audioDelayMs: Int = 0,
    // Audio amplification in dB (0 = none) and the audio output mode handed to the engine (0 = auto).
    val volumeBoost: Int = 0,
    val audioOutputMode: Int = 0,
    val subtitleAppearance: SubtitleAppearance = SubtitleAppearance(),
    // The skippable part (intro, credits, recap ...) the position is in: its skip button, the
    // position it skips to and its type (the button's label).
    val showSkipIntro: Boolean = false,
    val skipIntroEndMs: Long = 0L,
    val skipSegmentType: String? = null,
    // The subtitles the addons offer for the stream (auto-sync candidates).
    val addonSubtitles: List<com.sysalin.tv.domain.model.Subtitle> = emptyList(),
    // The addon subtitle shown over the stream, if one was picked.
    val selectedAddonSubtitle: com.sysalin.tv.domain.model.Subtitle? = null,
    // The stream's own audio and subtitle tracks, indexed as OnSelectAudioTrack/OnSelectSubtitleTrack
    // count them (the controls hide the audio/subtitle buttons when there is nothing to pick).
    val audioTracks: List<TrackInfo> = emptyList(),
    val subtitleTracks: List<TrackInfo> = emptyList(),
    // The episode being played (from the route), and the next one with the check of its stream.
    val currentSeason: Int? = null,
    val currentEpisode: Int? = null,
    val nextEpisode: NextEpisodeInfo? = null,
    val nextEpisodeState: NextEpisodeResult? = null,
    // The control row's extra actions are shown (the more button toggles them).
    val showControls: Boolean = false,
    // The more dialog is shown (SliderToggleAction kind 0 sends ContentType2 to show it, EpisodeLayoutState to hide it).
    val showMoreDialog: Boolean = false,
    // Manual sync of the picked addon subtitle (the timing panel): its lines as the file times them
    // (loading, or why they could not be had), the position captured when the user heard a line,
    // and the line picked for it; the source key names the subtitle the lines belong to.
    val subtitleAutoSyncCues: List<SubtitleCue> = emptyList(),
    val subtitleAutoSyncError: String? = null,
    val isSubtitleAutoSyncExtracting: Boolean = false,
    val subtitleAutoSyncCapturedVideoMs: Long? = null,
    val subtitleAutoSyncCapturedCue: SubtitleCue? = null,
    val subtitleAutoSyncSourceKey: String? = null,
    // The title's streams from the addons for the sources panel (each addon's list as it answers),
    // while the addons are still being asked.
    val sourceStreams: List<com.sysalin.tv.domain.model.AddonStreams> = emptyList(),
    val isLoadingSourceStreams: Boolean = false,
    // The side panels' addon filters (SidePanelContent: variant 1 sources, 0 an episode's
    // streams): the addons listed, a chip per addon with how its request stands, the addon picked
    // (null: all), and whether the episode's streams are still being asked for.
    val sourceAvailableAddons: List<String> = emptyList(),
    val sourceChips: List<app.ui4.SourceChipItem> = emptyList(),
    val sourceSelectedAddonFilter: String? = null,
    // The sources panel (SourcesContent): why the streams could not be had, and the stream playing
    // (its torrent hash and file, addon and url) to mark it in the list. No file sets them yet.
    val sourceStreamsError: String? = null,
    val currentStreamInfoHash: String? = null,
    val currentStreamFileIdx: Int? = null,
    val currentStreamAddonName: String? = null,
    val currentStreamUrl: String? = null,
    val episodeAvailableAddons: List<String> = emptyList(),
    val episodeSourceChips: List<app.ui4.SourceChipItem> = emptyList(),
    val episodeSelectedAddonFilter: String? = null,
    // Each addon's streams unfiltered (StreamSelectionLambda), and the episode's streams under the addon filter.
    val sourceAllStreams: List<com.sysalin.tv.domain.model.AddonStreams> = emptyList(),
    val episodeAllStreams: List<com.sysalin.tv.domain.model.AddonStreams> = emptyList(),
    val episodeStreams: List<com.sysalin.tv.domain.model.AddonStreams> = emptyList(),
    val isLoadingEpisodeStreams: Boolean = false,
    // The episode streams load (StreamLoader): its loading dialog, why it failed, and the episode it is for.
    val showSourcesLoadingDialog: Boolean = false,
    val episodeStreamsError: String? = null,
    val episodeStreamsVideoId: String? = null,
    val episodeStreamsSeason: Int? = null,
    val episodeStreamsEpisode: Int? = null,
    val episodeStreamsTitle: String? = null,
    // The episodes panel's episodes, and whether it shows an episode's streams instead.
    val episodes: List<Any?> = emptyList(),
    val showEpisodeStreams: Boolean = false,
    // The look of the subtitles shown, changed in the subtitle style panel.
    val subtitleStyle: com.sysalin.tv.data.local.SubtitleStyleSettings = com.sysalin.tv.data.local.SubtitleStyleSettings(),
    // What the media session shows (MediaMetadataKt): the route's content name and title, the
    // episode's name and the release year.
    val contentName: String? = null,
    val title: String? = null,
    val currentEpisodeTitle: String? = null,
    val releaseYear: String? = null,
    // A prompt waiting to be acted on at the end of playback (PlaybackPromptHandler clears it).
    val pendingPlaybackPrompt: PromptType? = null,
    // A countdown shown before the prompt acts (BackgroundTask2 kind 1 ticks it).
    val prompt: CountdownPrompt? = null,
    // The position a pending resume applies when the screen comes back (LifecycleSwitchObserver).
    val resumeProgressMs: Long = 0L,
    // The stream list's badges (StreamListLambda): file sizes, the addon's logo and where the badges go. No
    // file sets them yet: no extra badges, below the title.
    val showFileSizeBadges: Boolean = false,
    val showAddonLogo: Boolean = false,
    val streamBadgePlacement: app.stream.BadgePlacement = app.stream.BadgePlacement.BOTTOM,
    // The subtitle auto-sync dialog (SubtitleFetcher): the offset applied and its message, the cues loaded for a track, the capture steps.
    val subtitleAutoSyncMessage: String? = null,
    val subtitleAutoSyncApplied: Boolean = false,
    val subtitleAutoSyncOffsetMs: Int = 0,
    val subtitleAutoSyncLoading: Boolean = false,
    val subtitleAutoSyncLoadedTrackKey: String? = null,
    val subtitleAutoSyncWaitingCapture: Boolean = false,
    val subtitleAutoSyncCapturing: Boolean = false,
    // The player dialogs SubtitleFetcher opens and closes.
    val showSubtitleDialog: Boolean = false,
    val showAudioDialog: Boolean = false,
    val showSpeedDialog: Boolean = false,
    val showSubtitleStyleDialog: Boolean = false,
    val showSubtitleAutoSyncDialog: Boolean = false,
    // Device-local flags StateFlowCollector/PlayerStateCollector2 restore: picture-in-picture, tunneled surface fill, torrent stats, aspect mode.
    val isInPipMode: Boolean = false,
    val tunneledSurfaceFill: Boolean = false,
    val hideTorrentStats: Boolean = false,
    val aspectMode: PlaybackState? = null,
    // A notice over the picture (PlayerStateLambda hides it); no file shows one yet.
    val isNoticeVisible: Boolean = false,
    // The startup phase StartupTracer shows (its message, whether it runs) and the flags its end clears.
    val startupMessage: String? = null,
    val startupActive: Boolean = false,
    val focusContentReady: Boolean = false,
    val resumeDialogPending: Boolean = false,
    // The torrent start TorrentPlaybackKt shows: starting, its status line and buffer share, and that the stream is a torrent.
    val isTorrentStarting: Boolean = false,
    val torrentStatus: String? = null,
    val torrentBufferPercent: Int? = null,
    val isTorrentStream: Boolean = false,
    // The torrent engine's speed (bytes/s), seeds and peers (TorrentStatus) that PlaybackPollingLoop's status line shows.
    val torrentDownloadSpeed: Long = 0L,
    val torrentActivePeers: Int = 0,
    val torrentTotalPeers: Int = 0,
    // A player overlay (controls or a panel) is shown; PlayerSideEffects kind 0 clears its flag while none is.
    val overlayVisible: Boolean = false,
    // The first commit's player listener (PlayerEventListener): the loading overlay (shown while loading unless dismissed),
    // a stall of the buffering, the first frame awaited, a seek waiting for READY, the detected frame rate, the stream's
    // name, tunneling, the post-play dismissal and the error's alternate-engine hint.
    val loadingOverlayEnabled: Boolean = true,
    val loadingOverlayDismissed: Boolean = false,
    val isLoadingStalled: Boolean = false,
    val loadingStalledAtMs: Long = 0L,
    val awaitingFirstFrame: Boolean = false,
    val pendingSeekPosition: Long? = null,
    val detectedFrameRate: Float = 0f,
    val detectedFrameRateRaw: Float = 0f,
    val detectedFrameRateSource: ContentType3? = null,
    val currentStreamName: String? = null,
    val tunnelingEnabled: Boolean = false,
    val postPlayDismissedForCurrentEpisode: Boolean = false,
    val recommendMvpPlayer: Boolean = false,
    val errorHint: String? = null,
    // Why the last playback issue report failed (DataSyncLambda kind 0), if it did.
    val playbackIssueReportError: String? = null,
    // The first commit's player setup: the loading step, the engine and overlay choices it copies from the settings.
    val loadingPhase: PlaybackPhase = PlaybackPhase.Idle,
    val loadingStepKey: String? = null,
    val showLoadingStats: Boolean = false,
    val activeEngine: com.sysalin.tv.data.local.EngineChoice? = null,
    val controlsLayout: Any? = null,
    val seekIncrementSeconds: Int = 10,
    val overlayStyle: String? = null,
    val showDebugInfo: Boolean = false,
    val tunnelingActive: Boolean = false,
    val enhancedEngineActive: Boolean = false,
    val renderConfig: Any? = null,
    val nightMode: Boolean = false,
    // The next-episode state's reads (ShuffleStateLambda): the content, and panels no screen of the build opens yet.
    val contentType: String? = null,
    val currentVideoId: String? = null,
    val showPauseOverlay: Boolean = false,
    val showStreamInfoOverlay: Boolean = false,
    val showSourcesPanel: Boolean = false,
    val showSubtitleDelayOverlay: Boolean = false,
    val postPlayMode: NextEpisodeState? = null,
    val isNextEpisodeMetadataResolved: Boolean = false,
    // The stream's HLS/DASH variants (StreamResolveTask clears them for a new stream; -1: not detected yet).
    val hlsVariants: List<String> = emptyList(),
    val availableVariants: List<String> = emptyList(),
    val detectedHlsVariants: Int = -1,
    val detectedDashVariants: Int = -1,
    // The playing title's parental guide, at most five warnings, most severe first (MultiTaskLambda kind 4), and
    // whether the guide is shown.
    val parentalWarnings: List<player.ParentalWarning> = emptyList(),
    val showParentalGuide: Boolean = false,
    // The title's episode shuffle (PlayerTaskLambda kind 0): on or off, and its play order; the stream autoplay mode of the settings.
    val shuffleEnabled: Boolean = false,
    val shuffleOrder: List<Pair<Int, Int>> = emptyList(),
    val streamAutoPlayMode: com.sysalin.tv.data.local.StreamAutoPlayMode? = null,
    // The fields another form of the session (PlayerStateKt, PlaybackCoroutine) sets: an error shown with its detail,
    // the addon subtitle load (loading, its error, the addons asked), the speed and next-episode prompts, the seek's feedback.
    val errorDetail: String? = null,
    val showError: Boolean = false,
    val isLoadingAddonSubtitles: Boolean = false,
    val addonSubtitlesError: String? = null,
    val availableAddons: List<String> = emptyList(),
    val showSpeedIndicator: Boolean = false,
    val showNextEpisodePrompt: Boolean = false,
    val seekFeedback: String? = null,
    // PlayerStateCollector: the overlay, issue report, next-episode and guide switches, the amplification, the subtitle
    // switch and offset dialog, the languages, and the episode streams cache.
    val subtitleOverlayEnabled: Boolean = true,
    val delayOverlayEnabled: Boolean = false,
    val loadingIssueEnabled: Boolean = false,
    val loadingProgressVisible: Boolean = false,
    val loadingIssueReportVisible: Boolean = false,
    val autoPlayNext: Boolean = true,
    val parentalGuideEnabled: Boolean = true,
    val audioAmplificationEnabled: Boolean = false,
    val audioAmplificationPercent: Int = 0,
    val subtitleConfig: com.sysalin.tv.data.local.SubtitleConfig? = null,
    val showExternalSubtitles: Boolean = false,
    val subtitleOffsetSeconds: Float = 0f,
    val subtitleOffsetCue: SubtitleCue? = null,
    val subtitleOffsetStep: Float = 0f,
    val subtitleOffsetDialogVisible: Boolean = false,
    val preferredAudioLanguage: String? = null,
    val primarySubtitleLanguage: String? = null,
    val subtitleFallbackLanguage: String? = null,
    val cachedStreams: List<com.sysalin.tv.domain.model.AddonStreams> = emptyList(),
    val cachedStreamsEntry: com.sysalin.tv.domain.model.AddonStreams? = null,
    val cachedStreamsHidden: Boolean = false,
) {
    // The same fields under the names the next-episode state reads.
    val error: String? get() = errorMessage
    val playbackEnded: Boolean get() = isEnded
    val pendingPreviewSeekPosition: Long? get() = pendingSeekPosition
    val showEpisodesPanel: Boolean get() = showEpisodeStreams
    val showAudioOverlay: Boolean get() = showAudioDialog
    val showSubtitleOverlay: Boolean get() = showSubtitleDialog
    val showSubtitleStylePanel: Boolean get() = showSubtitleStyleDialog
    val showSubtitleTimingDialog: Boolean get() = showSubtitleAutoSyncDialog
    val audioAmplification: Int get() = volumeBoost
    fun isLoadingShown(): Boolean = isLoading && !loadingOverlayDismissed
    /** The audio part of the state ([AudioRendererConfigurer] applies it again). */
    val audioState: AudioState get() = AudioState(audioDelayMs, volumeBoost, audioOutputMode)

    // Java callers' one-field copies (they called the compiled copy with a mask).
    fun withPipMode(value: Boolean) = copy(isInPipMode = value)
    fun withTunneledSurfaceFill(value: Boolean) = copy(tunneledSurfaceFill = value)
    fun withLoading(loading: Boolean, buffering: Boolean) = copy(isLoading = loading, isBuffering = buffering)
    fun withStreamBadges(fileSizes: Boolean, addonLogo: Boolean, placement: app.stream.BadgePlacement) =
        copy(showFileSizeBadges = fileSizes, showAddonLogo = addonLogo, streamBadgePlacement = placement)
    fun withHideTorrentStats(value: Boolean) = copy(hideTorrentStats = value)
    fun withAspectMode(value: PlaybackState?) = copy(aspectMode = value)

    companion object {
        // The first commit's compiled 155-field copy (values, then masks): FlowUpdater sets only its field 60, a list, read as episodes.
        @JvmStatic fun copy(state: PlayerUiState, vararg values: Any?): PlayerUiState =
            state.copy(episodes = values[60] as List<Any?>)
    }

    /** The sources panel's streams: those of [sourcePanelItems] from the picked addon (all when none is picked), the first 100 shown. */
    val sourceFilteredStreams: List<com.sysalin.tv.domain.model.Stream>
        get() = sourcePanelItems(this).filterIsInstance<com.sysalin.tv.domain.model.Stream>()
            .filter { sourceSelectedAddonFilter == null || it.addonName == sourceSelectedAddonFilter }.take(100)

    /** The entries NavContentLambda mode 0 lists; nothing fills them yet. */
    val listItems: List<Any?> get() = emptyList()
}
