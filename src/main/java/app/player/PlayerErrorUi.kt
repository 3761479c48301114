package app.player

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil3.compose.rememberAsyncImagePainter
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Subtitle
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The player screen's composables, called in compiled form as PlayerErrorUi.X(..., composer,
 * changed) (ScreenContentLambda branch 0 recomposes PlayerScreen). The composer passed is the one
 * composition composer, so the bodies are written in source form.
 */
object PlayerErrorUi {
    /**
     * The player route's screen over [vm]'s session: the stream's state (the loading screen, buffering,
     * position of duration), the seek bar (PlaybackOverlay.SeekBar: left/right seek while it has focus, further while held), the
     * first-commit control row (PlayerControls: play/pause, next episode, subtitles, audio,
     * sources, engine, episodes, more actions) with the panels it opens in the side panel
     * (subtitle tracks and the addons' subtitles with the style panel and the timing panel's manual sync, audio tracks, the
     * addons' other sources, the season's episodes, speed), and the error with a retry that starts the same
     * stream again from where it stopped. Media keys work anywhere on the screen. Back (button or
     * key) closes an open panel, else leaves through [onBack].
     * The graph passes no [vm] (the route entry's view model is used then) and the route's
     * navigation callbacks: [content] (Function5: an episode's sources by videoId, type, title,
     * season, episode; the next-episode button stops this stream and opens the next one's),
     * [onSeek] (Function4: leaving the player by videoId, season, episode and prompt, which the
     * first commit's PlaybackPromptHandler calls at the end of playback when nothing plays on),
     * [onToggleSubtitleMenu] (Function2) and [onRetry] (a post-play
     * recommendation to its stream route); the session is driven through the view model itself.
     */
    @JvmStatic
    @Composable
    fun PlayerScreen(
        vm: PlayerViewModel?,
        content: Function5<*, *, *, *, *, *>?,
        onBack: () -> Unit,
        onSeek: Function4<*, *, *, *, *>?,
        onToggleSubtitleMenu: Function2<*, *, *>?,
        onRetry: Function1<*, *>?,
        composer: g1.n_2?,
        changed: Int,
    ) {
        val vm: PlayerViewModel = vm ?: hiltViewModel()
        val state = vm.playbackState.collectAsState().value
        val session = vm.playbackSession
        val overlay = remember { PlayerState() }
        var panel by overlay::panel
        val playFocus = remember { FocusRequester() }
        val seekFocus = remember { FocusRequester() }
        val moreFocus = remember { FocusRequester() }
        var reportShown by remember { mutableStateOf(false) }
        // Back (the key's up half) closes an open panel, else leaves the player (the first commit's KeyEventHandler6).
        val backKey = remember(onBack) { KeyEventHandler6(overlay, { overlay.panel = null }, onBack, 0) }
        // A back that comes without a key (the activity's back dispatcher) does the same.
        BackHandler { if (panel != null) panel = null else onBack() }
        // The play button has focus when the screen opens and again when a panel closes, so OK
        // pauses and resumes.
        LaunchedEffect(panel) { if (panel == null) playFocus.requestFocus() }
        // The screen stays on while the stream plays, starts, or buffers to play on, and may sleep
        // once it is paused, ended or failed, or the player is left.
        val view = LocalView.current
        // Play/pause is read as state, so that a pause while the stream buffers lets the screen sleep at once.
        var playWhenReady by remember { mutableStateOf(vm.player.playWhenReady) }
        DisposableEffect(vm.player) {
            val listener = object : androidx.media3.common.Player.Listener {
                override fun onPlayWhenReadyChanged(play: Boolean, reason: Int) { playWhenReady = play }
            }
            vm.player.addListener(listener)
            onDispose { vm.player.removeListener(listener) }
        }
        // The first commit's LifecycleSwitchObserver (kind 0) follows the screen's lifecycle: a pause
        // pauses the stream and releases its media session, a resume makes the session again.
        val lifecycleOwner = LocalLifecycleOwner.current
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleSwitchObserver(vm, 0)
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }
        val keepAwake = state.isLoading || (state.isBuffering && playWhenReady)
        LaunchedEffect(state.isPlaying, keepAwake) { keepScreenOnEffect(state.isPlaying, keepAwake, view)(this) }
        DisposableEffect(view) { onDispose { view.keepScreenOn = false } }
        // At a clean end with nothing to play on (no aired next episode, no title on the post-play
        // card, next-episode autoplay off) the first commit's PlaybackPromptHandler stops the stream
        // and leaves through [onSeek]; it runs once the next-episode check has finished.
        val playerState = remember { mutableStateOf(state) }
        playerState.value = state
        val postPlayState = vm.postPlay.uiState.collectAsState().value
        val watchingState = remember { mutableStateOf(postPlayState) }
        watchingState.value = postPlayState
        @Suppress("UNCHECKED_CAST")
        val promptCallback = remember { mutableStateOf(onSeek as ((String?, Int?, Int?, PromptType?) -> Unit)?) }
        val launchCallback = remember {
            mutableStateOf<(String?, Int?, Int?, Boolean, Boolean) -> Unit>({ videoId, season, episode, _, _ ->
                @Suppress("UNCHECKED_CAST")
                (content as? Function5<String?, String, String, Int?, Int?, Unit>)
                    ?.invoke(videoId, vm.playbackSession.contentType, vm.playbackSession.contentName, season, episode)
            })
        }
        val endChecked = state.isEnded && state.nextEpisodeState?.isLoading != true
        val autoPlayNext = vm.playbackSession.activeSettings.nextEpisodeAutoplay
        LaunchedEffect(endChecked, postPlayState.current, autoPlayNext) {
            if (endChecked) {
                PlaybackPromptHandler(
                    autoPlayNext, vm, false, playerState, watchingState,
                    promptCallback, launchCallback,
                ).run()
            }
        }
        Column(modifier = Modifier.onKeyEvent { event -> backKey(event) == true }.onKeyEvent { event -> event.type == KeyEventType.KeyDown && mediaKey(vm, event.key) }) {
            // The stream's subtitle view, bound to the view model by the first commit's binding (CallbackFunctionAdapter
            // variant 1, bindExoSubtitleView, given the view as the first commit's player view hands its subtitle view on in
            // SwitchLambda2 branch 1; media3's PlayerView can't be inflated here, its layout being no resource of this build),
            // and showing the player's cues (those of the moment when a view is bound) as the player view's own listener does.
            val bindSubtitleView = remember(vm) { CallbackFunctionAdapter(vm) }
            androidx.compose.ui.viewinterop.AndroidView(
                factory = { androidx.media3.ui.SubtitleView(it).also(bindSubtitleView::invoke).apply { setCues(vm.player.currentCues.cues) } },
                onRelease = { view -> if (vm.subtitleState.subtitleViewRef?.get() === view) bindSubtitleView(null) },
            )
            DisposableEffect(vm.player) {
                val player = vm.player
                fun show(cues: List<androidx.media3.common.text.Cue>) = vm.subtitleState.subtitleViewRef?.get()?.setCues(cues)
                val listener = object : androidx.media3.common.Player.Listener {
                    override fun onCues(cueGroup: androidx.media3.common.text.CueGroup) { show(cueGroup.cues) }
                }
                show(player.currentCues.cues)
                player.addListener(listener)
                onDispose { player.removeListener(listener) }
            }
            val error = state.errorMessage
            if (error != null) {
                // The first commit's error prompt; no file tells its flags, report state, second and third text
                // or first action, so they are passed blank.
                PlayerErrorScreen(error, false, {}, false, remember { ReportState() }, "", "", {
                    val session = vm.playbackSession
                    if (session.streamUrl.isNotBlank()) {
                        PlaybackStarter.startPlayback(session, session.streamUrl, session.streamHeaders, true)
                    }
                }, onBack, currentComposer, 0)
                return@Column
            }
            // While the stream loads, the first commit's loading screen: the title's backdrop, its logo (else its
            // name) and the loading message.
            AnimatedVisibility(visible = state.isLoading) {
                val logoShown = remember { mutableStateOf(false) }
                LoadingScreenContent(
                    session.fallbackArtworkUrl, session.logoUrl, null, !session.logoUrl.isNullOrBlank(),
                    state.loadingMessage, state.title, logoShown,
                ).invoke(this, currentComposer, 0)
            }
            // What comes and goes (status lines, the skip button) sits in its own column, so the
            // seek label and the controls below keep their places (and focus) as it changes.
            key("status") {
                Column {
                    when {
                        state.isLoading -> {}
                        state.isBuffering -> Text("Buffering…")
                        state.isEnded -> Text("Ended")
                    }
                    state.statusMessage?.let { Text(it) }
                    // A sent issue report's status (SettingsItemContent restarts it); a click takes it away.
                    if (reportShown) {
                        showReportIssueStatus(state.currentPositionMs, remember { ReportState() }, "Issue reported",
                            state.playbackIssueReportError ?: state.title.orEmpty(), { reportShown = false }, Modifier, currentComposer, 0)
                    }
                    // Once the stream has ended, the post-play card offers the next episode; its
                    // play button has focus, so OK stops this stream and opens that episode's sources.
                    // The first commit's RecommendationHandler acts on the first pick only: it takes the
                    // card away, then opens the title.
                    val openPick = remember { mutableStateOf<Any?>(null) }
                    openPick.value = { pick: PostPlayRecommendation ->
                        @Suppress("UNCHECKED_CAST")
                        (content as? Function5<String, String, String, Int?, Int?, Unit>)?.let { openEpisode ->
                            vm.stopPlayback()
                            openEpisode(pick.videoId, session.contentType, session.contentName, pick.season, pick.episode)
                        }
                    }
                    val pickHandled = remember(vm) { mutableStateOf(false) }
                    if (state.isEnded) PostPlayCard(vm, state.nextEpisode, remember(vm) { RecommendationHandler(vm, pickHandled, openPick, 2) })
                    // The skippable part the position is in (Anime Skip timestamps): one button past it.
                    if (state.showSkipIntro) {
                        // The first commit's skip content (VideoCardContent kind 1): its icon and the segment's label.
                        val segmentType = remember { mutableStateOf<String?>(null) }.apply { value = state.skipSegmentType }
                        val card = VideoCardContent(remember { mutableStateOf(false) }, segmentType, remember { mutableStateOf(true) },
                            remember { androidx.compose.animation.core.Animatable(0f) }, false, false, vm.playbackSession.isMovie)
                        Button(onClick = { vm.playbackSession.skipSegment() }) { card(e0.b0.a, currentComposer, 0) }
                    }
                }
            }
            // The first commit's progress (PlaybackOverlay.PlayerProgress): the seek bar over the "position / duration"
            // label; while the bar has focus left/right seek 10 s and down goes to the controls.
            key("seek") {
                PlaybackOverlay.PlayerProgress(vm, seekFocus, null, playFocus, null, null, currentComposer, 0)
            }
            key("controls") {
                val noImage = rememberAsyncImagePainter(null)
                PlayerControls(
                    moreMenu = vm,
                    playerState = state,
                    pauseIcon = noImage,
                    playIcon = noImage,
                    onPlayPause = { session.togglePlayPause() },
                    onTimeChange = playFocus,
                    onSeek = seekFocus,
                    onRewind = { vm.sendEvent(SeekByEvent(-10_000L)) },
                    onFastForward = { vm.sendEvent(SeekByEvent(10_000L)) },
                    // The next episode is picked from its sources like any title.
                    onNextEpisode = {
                        val next = session.uiState.value.nextEpisode
                        @Suppress("UNCHECKED_CAST")
                        val openEpisode = content as? Function5<String, String, String, Int?, Int?, Unit>
                        if (next != null && openEpisode != null) {
                            vm.stopPlayback()
                            openEpisode(next.videoId, session.contentType, session.contentName, next.season, next.episode)
                        }
                    },
                    subtitlesIcon = noImage,
                    onSubtitles = { panel = if (panel == "subtitles") null else "subtitles" },
                    audioIcon = noImage,
                    onAudioTracks = { panel = if (panel == "audio") null else "audio" },
                    sourcesIcon = noImage,
                    // The title's other sources, in the sources panel.
                    onSources = {
                        if (panel != "sources") session.loadSourceStreams()
                        panel = if (panel == "sources") null else "sources"
                    },
                    // MPV is not part of this build (PlayerViewModel2.tryFallbackPlayer): ExoPlayer stays.
                    onSwitchEngine = {},
                    episodesIcon = noImage,
                    onEpisodes = { panel = if (panel == "episodes") null else "episodes" },
                    onMoreActions = { session.toggleMoreActions() },
                    onPlaybackSettings = { panel = "speed" },
                    posterPainter = noImage,
                    onDismiss = { if (session.uiState.value.showControls) session.toggleMoreActions() },
                    onShare = {},
                    onReport = { panel = "report" },
                    hostState = moreFocus,
                    isLive = false,
                    onClose = onBack,
                )
            }
            // The episodes panel has its own Back (it closes the panel).
            if (panel != "episodes") key("back") { Button(onClick = onBack) { Text("Back") } }
            // The panel the controls open, in the player's side panel (AnimatedPanelContent: it
            // takes focus, and Back closes it).
            AnimatedVisibility(visible = panel != null) {
                AnimatedPanelContent(
                    fadeIn = true,
                    expand = true,
                    expandHorizontally = false,
                    onDismissChange = { panel = null },
                    dismissible = true,
                    contentScale = Color.Black.copy(alpha = 0.6f),
                    transformOrigin = PaddingValues(24.dp),
                    containerColor = null,
                    content = {
                        key(panel) {
                            when (panel) {
                                "subtitles" -> {
                                    // The subtitles panel (SubtitleFocusKt.SubtitlePanel): the stream's own subtitle
                                    // tracks (Off turns them off), the addons' subtitles (a pick shows it and lines it up
                                    // with the stream: auto-sync), then the style panel; picks and style changes go to
                                    // the session through the first commit's EventMapper.
                                    val selectSubtitleTrack = remember(vm) { EventMapper(vm, 9) }
                                    val forwardEvent = remember(vm) { EventMapper(vm, 11) }
                                    SubtitlePanel(
                                        false, state.addonSubtitles, state.selectedSubtitleTrackIndex, state.subtitleTracks, state.selectedAddonSubtitle,
                                        state.subtitleStyle, 0, emptyList<Any>(), false, false, false, remember(vm) { EventMapper(vm, 10) }, forwardEvent, {},
                                        selectSubtitleTrack, { panel = null }, Modifier, currentComposer, 0,
                                    )
                                    // Manual sync of the picked addon subtitle: the timing panel.
                                    Button(onClick = {
                                        state.selectedAddonSubtitle?.let { session.loadSubtitleCues(it) }
                                        panel = "timing"
                                    }) { Text(stringResource(R.string.subtitle_timing_sync_button)) }
                                }
                                // Press select when a line is heard, then pick the line: the subtitle moves so that
                                // it shows then.
                                "timing" -> TimingContent(
                                    modifier = Modifier,
                                    currentPositionMs = state.currentPositionMs,
                                    minCueTimeMs = 0,
                                    subtitle = state.selectedAddonSubtitle,
                                    cues = state.subtitleAutoSyncCues,
                                    capturedAtMs = state.subtitleAutoSyncCapturedVideoMs,
                                    subtitleHint = null,
                                    loadError = state.subtitleAutoSyncError,
                                    isLoading = state.isSubtitleAutoSyncExtracting,
                                    onCaptureNow = { session.captureSubtitleSyncPosition() },
                                    onCueSelected = { cue -> session.syncSubtitleToCue(cue); panel = null },
                                )
                                // The first commit's episodes panel (EpisodesPanelKt.EpisodesPanel): the season tabs over the
                                // shown season's episodes; picking one stops this stream and opens that episode's sources.
                                "episodes" -> EpisodesPanel(state, remember { b2.z_2() }, remember { b2.z_2() }, { panel = null }, {}, {}, {}, {}, { episode: Any? ->
                                    @Suppress("UNCHECKED_CAST")
                                    val openEpisode = content as? Function5<String, String, String, Int?, Int?, Unit>
                                    if (openEpisode != null && episode is com.sysalin.tv.domain.model.Video) {
                                        vm.stopPlayback()
                                        openEpisode(episode.id, session.contentType, session.contentName, episode.season, episode.episode)
                                    }
                                }, {}, Modifier, currentComposer, 0)
                                // The first commit's sources side panel (SidePanelContent, variant 1): the
                                // addons' direct streams of the title; one picked plays in place of this stream.
                                "sources" -> with(SidePanelContent(
                                    remember { mutableStateOf<Any>(false) }, sourcePanelState(state), { panel = null },
                                    remember(vm) { EventMapper(vm, 1) }.let { selectStream -> { stream: Any -> selectStream(stream); panel = null } },
                                    sourcePanelItems(state), emptyList(), remember { mutableStateOf<Any>(false) },
                                    remember { mutableStateOf<Any>(false) }, remember { b2.z_2() }, 1,
                                )) { this@AnimatedVisibility.SidePanel() }
                                // The first commit's audio dialog (PlayerOverlay): the stream's audio tracks,
                                // the one playing marked; OK on a track, or the panel's OK on the track last
                                // focused, plays it; Cancel closes the panel.
                                "audio" -> androidx.compose.foundation.layout.Box {
                                    val selected = state.audioTracks.indexOfFirst { it.index == state.selectedAudioTrackIndex }
                                    val focusedTrack = remember { mutableStateOf<Any?>(selected) }
                                    val focusedControl = remember { mutableStateOf<Any?>(null) }
                                    val listFocus = remember { b2.z_2() }
                                    val okFocus = remember { b2.z_2() }
                                    val cancelFocus = remember { b2.z_2() }
                                    val unused = remember { b2.z_2() }
                                    val selectAudioTrack = remember(vm) { EventMapper(vm, 3) }
                                    val pick = { position: Any? ->
                                        state.audioTracks.getOrNull(position as? Int ?: -1)?.let { selectAudioTrack(it.index) }
                                        panel = null
                                    }
                                    PlayerOverlay(
                                        state.audioTracks, selected, remember { app.lazylayout.LazyListState() }, listFocus, true, okFocus,
                                        false, unused, false, unused, false, unused, false, unused, false, unused, cancelFocus,
                                        focusedTrack, pick, R.string.audio_decoder_controls, 0, false, 0, false,
                                        state.audioTracks.isNotEmpty(), { pick(focusedTrack.value) }, focusedControl, {}, { panel = null }, {},
                                    ).invoke(this, currentComposer, 0)
                                    LaunchedEffect(Unit) { runCatching { listFocus.requestFocus() } }
                                }
                                // The first commit's speed picker (PlaybackOverlay.showNearestValuePicker).
                                "speed" -> PlaybackOverlay.showNearestValuePicker(
                                    state.playbackSpeed, { speed: Float -> session.setPlaybackSpeed(speed) }, { panel = null },
                                    currentComposer, 0,
                                )
                                // The first commit's report prompt (DialogActionLambda kind 0): Report runs the report
                                // job (DataSyncLambda kind 0), then its status shows.
                                "report" -> PlaybackOverlay.showReportIssue("Report a playback issue?", false, { panel = null }, false, null, {
                                    vm.viewModelScope.launch { DataSyncLambda(vm, 0)(this); reportShown = true }
                                    panel = null
                                }, { panel = null }, currentComposer, 0)
                            }
                        }
                    },
                ).invoke(this)
            }
            // Manual sync of the picked subtitle, in 250 ms steps: the first commit's delay row (CommentOverlayContent
            // kind 0), its Reset the first commit's SliderToggleAction kind 3; Done gives focus back to the play button.
            if (state.selectedAddonSubtitle != null) {
                val shelf = remember { mutableStateOf<Any?>(ShelfStyle.SLIDER) }
                CommentOverlayContent(
                    (state.subtitleDelayMs / 250).toInt(), true, true, false, { vm.sendEvent(OnAdjustSubtitleDelay(-250)) },
                    { vm.sendEvent(OnAdjustSubtitleDelay(250)) }, remember { b2.z_2() }, remember { b2.z_2() },
                    remember(vm) { SliderToggleAction(vm, shelf, 3) }, { playFocus.requestFocus() }, 0,
                ).invoke(currentComposer, 0)
            }
        }
    }

    /**
     * The controls overlay (AnimatedOverlayContent), in the form it calls: while [visible], the control row
     * (the top-level PlayerControls) with its callbacks in the order passed; [startFocus] takes focus when [focusNow].
     * The seek bar's callbacks ([onSeekTo], [onRefresh], [onHideExtras], [onSeekToTime]) and [onInfo] have no button there.
     */
    @JvmStatic
    @Composable
    @Suppress("UNUSED_PARAMETER")
    fun PlayerControls(
        state: PlayerUiState, vm: PlayerViewModel, playFocus: FocusRequester, seekFocus: FocusRequester,
        moreFocus: FocusRequester, startFocus: FocusRequester?, onPlayPause: () -> Unit, onRewind: () -> Unit,
        onFastForward: () -> Unit, onNextEpisode: () -> Unit, onSeekTo: (Any?) -> Unit, onSubtitles: () -> Unit,
        onAudioTracks: () -> Unit, onSources: () -> Unit, onSwitchEngine: () -> Unit, onEpisodes: () -> Unit,
        onMoreActions: () -> Unit, onPlaybackSettings: () -> Unit, onInfo: () -> Unit, onRefresh: () -> Unit,
        onHideExtras: () -> Unit, onSeekToTime: () -> Unit, onShare: () -> Unit, onReport: () -> Unit,
        onDismiss: () -> Unit, visible: Boolean, focusNow: Boolean, composer: Any?, changed: Int,
    ) {
        if (!visible) return
        val noImage = rememberAsyncImagePainter(null)
        PlayerControls(
            vm, state, noImage, noImage, onPlayPause, playFocus, seekFocus, onRewind, onFastForward, onNextEpisode,
            noImage, onSubtitles, noImage, onAudioTracks, noImage, onSources, onSwitchEngine, noImage, onEpisodes,
            onMoreActions, onPlaybackSettings, noImage, onDismiss, onShare, onReport, moreFocus, false, onDismiss,
        )
        LaunchedEffect(focusNow, startFocus) { if (focusNow) startFocus?.requestFocus() }
    }

    /**
     * The player's error prompt: [message] with Retry ([onRetry]) and Back ([onBack]). Called in compiled
     * form; its restart lambda is [DialogContent]. No file tells the use of [flag], [onAction], [enabled],
     * [reportState], [detail] or [label]: they are kept unused.
     */
    @JvmStatic
    @Composable
    @Suppress("UNCHECKED_CAST")
    fun PlayerErrorScreen(
        message: String,
        flag: Boolean,
        onAction: Function0<*>,
        enabled: Boolean,
        reportState: ReportState,
        detail: String,
        label: String,
        onRetry: Function0<*>,
        onBack: Function0<*>,
        composer: Any?,
        changed: Int,
    ) {
        (composer as g1.n_2).startRestartGroup(0x4c7a19e3)
        invokeComposable({
            Text(message)
            Row {
                Button(onClick = { onRetry() }) { Text("Retry") }
                Button(onClick = { onBack() }) { Text("Back") }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            DialogContent(message, flag, onAction, enabled, reportState, detail, label, onRetry, onBack, changed)
                as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * The status of an issue report: [title] over [subtitle] on a button that calls [onClick], on
     * [modifier]. Called in compiled form; its restart lambda is [SettingsItemContent]. No file tells the use of
     * [durationMs] or [reportState]: they are kept unused.
     */
    @JvmStatic
    @Composable
    @Suppress("UNCHECKED_CAST")
    fun showReportIssueStatus(
        durationMs: Long,
        reportState: ReportState,
        title: String,
        subtitle: String,
        onClick: Function0<*>,
        modifier: Modifier,
        composer: Any?,
        changed: Int,
    ) {
        (composer as g1.n_2).startRestartGroup(0x3e5b7a21)
        invokeComposable({
            Button(onClick = { onClick() }, modifier = modifier) {
                Column {
                    Text(title)
                    Text(subtitle)
                }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            SettingsItemContent(durationMs, reportState, title, subtitle, onClick, modifier, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * An option shown highlighted: a button [widthDp] wide on [modifier], in the colours a button has
     * while it has focus, that calls [onClick] while [enabled]. Called in compiled form; its restart
     * lambda is [OptionRowContent].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun showHighlightedOption(modifier: Modifier, widthDp: Float, enabled: Boolean, onClick: Function0<*>, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x51f0c6d9)
        invokeComposable({
            Button(
                onClick = { onClick() },
                modifier = modifier.width(widthDp.dp),
                enabled = enabled,
                colors = ButtonDefaults.colors(
                    containerColor = MaterialTheme.colorScheme.onSurface,
                    contentColor = MaterialTheme.colorScheme.inverseOnSurface,
                ),
            ) {}
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            OptionRowContent(modifier, widthDp, enabled, onClick, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * The end-time label ([PlaybackOverlay.showPlaybackEndTime]) of [vm]'s stream, from its position and
     * duration, at [speed]. Called in compiled form (DividerLambda restarts it).
     */
    @JvmStatic
    @Composable
    fun showPlaybackEndTimeFromState(vm: PlayerViewModel, speed: Float, composer: Any?, changed: Int) {
        val state = vm.playbackState.collectAsState().value
        // No file tells showPlaybackEndTime's flag; it is passed false.
        PlaybackOverlay.showPlaybackEndTime(state.currentPositionMs, state.durationMs, speed, false, composer, 0)
    }

    /** The speeds the speed panel offers. */
    @JvmField
    val PLAYBACK_SPEEDS = listOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)

    /**
     * The remote's media keys on the player screen: play/pause toggles, play and pause set, fast
     * forward and rewind seek 10 s. Returns whether [key] was one of them.
     */
    @JvmStatic
    fun mediaKey(vm: PlayerViewModel, key: Key): Boolean {
        when (key) {
            Key.MediaPlayPause -> vm.playbackSession.togglePlayPause()
            Key.MediaPlay -> vm.playbackSession.run { userPaused = false; player.playWhenReady = true }
            Key.MediaPause -> vm.playbackSession.run { userPaused = true; player.playWhenReady = false; scrobble(stop = false) }
            Key.MediaFastForward -> vm.sendEvent(SeekByEvent(10_000L))
            Key.MediaRewind -> vm.sendEvent(SeekByEvent(-10_000L))
            else -> return false
        }
        return true
    }

    /** "English (Addon)", marked when it is the subtitle shown. */
    @JvmStatic
    fun subtitleLabel(subtitle: Subtitle, selected: Boolean): String {
        val name = Subtitle.languageCodeToName(subtitle.lang) + if (subtitle.addonName.isNotBlank()) " (${subtitle.addonName})" else ""
        return if (selected) "✓ $name" else name
    }

    /** h:mm:ss, or m:ss under an hour. */
    @JvmStatic
    fun formatTime(ms: Long): String {
        val totalSeconds = ms.coerceAtLeast(0L) / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%d:%02d", minutes, seconds)
    }

    /** The control button [app.player.SettingsSwitchItem] in compiled form (ContentLambda kind 0 restarts it); null lambdas are its defaults. */
    @JvmStatic
    fun SettingsSwitchItem(icon: app.vector.ImageVector, painter: app.shape.Shape?, contentDescription: String, onClick: Function0<Unit>,
                           focusRequester: retry.FocusRequester2?, seekFocusRequester: retry.FocusRequester2?, enabled: Boolean,
                           onRewind: Function0<Unit>?, onFastForward: Function0<Unit>?, composer: Any?, changed: Int, default: Int) =
        SettingsSwitchItem(icon as androidx.compose.ui.graphics.vector.ImageVector, painter as androidx.compose.ui.graphics.painter.Painter?, contentDescription, onClick, focusRequester as FocusRequester?,
            seekFocusRequester as FocusRequester?, enabled, onRewind ?: {}, onFastForward ?: {})
}
