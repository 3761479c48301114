package app.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.draw.alpha
import app.domain.playback.LivePlaybackState
import app.livetv2.LiveChannel
import app.livetv2.ZapMode

/** Live TV player helpers shared by the player's key handlers. */
object ModuleIds {
    /** The plugin screen's module row (PluginActionContent kind 2), handing on to app.ui.actions.PluginActionSections. */
    @JvmStatic
    fun ModuleRow(action: Function0<*>, composer: g1.n_2, changed: Int) = app.ui.actions.PluginActionSections.ModuleRow(action, composer, changed)

    /** The placeholder item a keyed list adds while its list is empty (app.ui2.StateUpdater case 22): it draws nothing. */
    @JvmField
    val emptyListItem: Function3<Any?, Any?, Any?, Unit> = { _, _, _ -> }

    /**
     * Zapping: plays the channel [step] places after the one playing (negative: before) in the
     * current group's list, or in every visible channel when the zap mode is ALL; the list wraps
     * around at both ends and "reverse zap" turns the direction round. With nothing playing (or
     * the channel not in the list) the list's first channel plays.
     */
    /**
     * The live TV screen over [navController] (compiled-form entry; its restart block is
     * ScreenContentAction kind 3): the player, settings and search open as routes, Back pops.
     */
    @JvmStatic
    fun showModule(navController: l5.y_2, composer: g1.n_2?, changed: Int) {
        androidx.compose.runtime.internal.invokeComposable({
            ChannelComposables.LiveTvScreen(
                onOpenPlayer = { navController.navigate("live_tv_player") },
                onOpenSettings = { navController.navigate("live_tv_settings") },
                onSearch = { navController.navigate("search") },
                onBack = { navController.popBackStack() },
            )
        }, composer as g1.k0_2, changed)
        (composer as g1.k0_2).u()?.let { it.d = catalog.sync.worker.ScreenContentAction(navController, changed, 3) }
    }

    /**
     * After a channel's favourite changes outside the channel menu (GroupDialogAction's unsubscribe),
     * [dialogState] takes the menu's list-changed flag as the menu sets it (ChannelComposables.setFlag);
     * [flag] 1 sets it.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun updateDialogState(viewModel: ChannelViewModel, dialogState: g1.i1_2<Any?>, flag: Int) {
        ChannelComposables.setFlag(dialogState, flag == 1)
    }

    @JvmStatic
    fun stepChannel(viewModel: ChannelViewModel, playbackState: MutableState<LivePlaybackState>, step: Int) {
        val settings = viewModel.settings.value
        val ui = viewModel.channelListState.value
        val list = if (settings.zapMode == ZapMode.ALL) ui.allVisibleChannels else ui.channels
        if (list.isEmpty()) return
        val currentKey = viewModel.playback.currentChannel?.key ?: playbackState.value.channelKey
        val index = list.indexOfFirst { it.key == currentKey }
        val delta = if (settings.reverseZap) -step else step
        val next = if (index < 0) list.first() else list[Math.floorMod(index + delta, list.size)]
        viewModel.playChannel(next)
        playbackState.value = viewModel.playback.state.value
    }

    /**
     * The control bar's buttons for the playback [mode]: the live edge offers play/pause (and the
     * seek buttons and timeline when the stream can be sought); a time-shifted or catch-up stream,
     * or a paused one, also offers the way back to live. Audio, captions, size, sleep and options
     * are always there.
     */
    @JvmStatic
    fun controlsFor(mode: PlaybackMode, paused: Boolean, seekable: Boolean): List<ChannelSection> = buildList {
        if (seekable) add(ChannelSection.REWIND)
        add(ChannelSection.PLAY)
        if (seekable) add(ChannelSection.FASTFORWARD)
        if (mode != PlaybackMode.LIVE || paused) add(ChannelSection.LIVE)
        if (seekable) add(ChannelSection.TIMELINE)
        add(ChannelSection.AUDIO)
        add(ChannelSection.CC)
        add(ChannelSection.SIZE)
        add(ChannelSection.SLEEP)
        add(ChannelSection.OPTIONS)
    }

    /** Shows the timeline and restarts its hide countdown (each tick of [seekState] restarts it). */
    @JvmStatic
    fun resetSeek(timelineVisible: MutableState<Boolean>, seekState: g1.p1_2) {
        timelineVisible.value = true
        seekState.i(seekState.h() + 1)
    }

    /**
     * Catch-up seeking: moves the pending seek ([liveFlag], in 10-second steps) back or forward
     * ([direction] true = forward); the step grows the longer the key is held ([pressLevel] is the
     * key's repeat count: 0-2 one step, 3-8 three, 9-20 six, more twelve). [liveState] says a seek
     * is pending, [liveWindow] its direction and [liveOffset] whether it moves away from where
     * playback stands.
     */
    @JvmStatic
    fun seekTimeline(
        liveState: MutableState<Boolean>,
        liveWindow: MutableState<Boolean>,
        liveOffset: MutableState<Boolean>,
        liveFlag: g1.p1_2,
        timelineVisible: MutableState<Boolean>,
        seekState: g1.p1_2,
        direction: Boolean,
        pressLevel: Int,
    ) {
        val step = when {
            pressLevel > 20 -> 12
            pressLevel > 8 -> 6
            pressLevel > 2 -> 3
            else -> 1
        }
        liveFlag.i(liveFlag.h() + if (direction) step else -step)
        liveState.value = true
        liveWindow.value = direction
        liveOffset.value = liveFlag.h() != 0
        resetSeek(timelineVisible, seekState)
    }

    /**
     * The info banner over the playing channel (ChannelInfoOverlay fills it): the channel's number and
     * title, the programme line and its details, the timeline's labels, the next programme and its
     * times, and the status chips (clock, picture height, audio, sleep timer). Nothing shows while
     * [visible] is false. The other arguments keep the form of the call. Its restart lambda is
     * [SettingsRowLambda].
     */
    @JvmStatic
    @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun SettingsRow(
        channel: LiveChannel,
        mode: PlaybackMode,
        visible: Boolean,
        displayTitle: String,
        displayDescription: String,
        detailText: String?,
        zapQuery: String,
        statusText: Boolean,
        timeline: PanelTimeline?,
        isPlaying: Boolean,
        items: List<ChannelSection>,
        selectedSection: ChannelSection?,
        canReplay: Boolean,
        replayLabel: String,
        replayTail: String,
        sleepLabel: String?,
        currentTime: String,
        quality: String?,
        channelPills: Boolean,
        groupChip: String?,
        clockChip: String?,
        hasCatchUp: Boolean,
        epgPanel: w1.q_2?,
        composer: g1.Composer,
        changed: Int,
    ) {
        composer.startRestartGroup(0x5e7a2c41)
        invokeComposable({
            if (visible) Column {
                if (zapQuery.isNotEmpty()) Text(text = zapQuery)
                Text(text = "${channel.number} $displayTitle")
                if (displayDescription.isNotEmpty()) Text(text = displayDescription)
                detailText?.takeIf { it.isNotBlank() }?.let { Text(text = it) }
                // The banner has one selected control; the timeline takes it as selected and focused.
                timeline?.let {
                    val onTimeline = selectedSection == ChannelSection.TIMELINE
                    drawPanelTimeline(it, onTimeline, onTimeline, currentComposer, 0)
                }
                if (groupChip != null) Text(text = "Next: $groupChip" + (clockChip?.let { "  $it" } ?: ""))
                Row {
                    Text(text = currentTime)
                    quality?.let { Text(text = it) }
                    if (canReplay) Text(text = "$replayLabel · $replayTail")
                    sleepLabel?.let { Text(text = it) }
                }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            SettingsRowLambda(
                channel, mode, visible, displayTitle, displayDescription, detailText, zapQuery, statusText, timeline,
                isPlaying, items, selectedSection, canReplay, replayLabel, replayTail, sleepLabel, currentTime, quality,
                channelPills, groupChip, clockChip, hasCatchUp, epgPanel, changed,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * The live TV loading indicator in compiled form: the app's spinner, [size] dp, while
     * [isActive]. Its restart lambda is [ProgressIndicatorContent].
     */
    /**
     * The live player's options sheet (compiled form): a sheet closed by [onDismiss] holding
     * [PlayerOptionsSheet] (variant 0), the channel's title and a button per action; the focus
     * requester it hands on is remembered here. Its restart lambda is [PlayerOptionsSheet] (variant 1).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun optionsSheet(
        session: LiveChannel, isLive: Boolean, streamName: String?, canWatchFromStart: Boolean, isRecording: Boolean,
        onBackToLive: Function0<*>, isFavorite: Boolean, onWatchFromBeginning: Function0<*>, onRecord: Function0<*>,
        onAudioTrack: Function0<*>, onSubtitles: Function0<*>, onScreenSize: Function0<*>, onFavorite: Function0<*>,
        onPreviousChannel: Function0<*>, onStreamInfo: Function0<*>, onSleepTimer: Function0<*>, onReloadStream: Function0<*>,
        screenSize: String?, onStreamSearch: Function1<*, *>, onHideChannel: Function0<*>, sleepTimerText: String?,
        onDismiss: Function0<*>, composer: runtime.Composer, changed: Int,
    ) {
        composer.startRestartGroup(0x3b6d1f2a)
        val focus = composer.rememberedValue() as? retry.FocusRequester2
            ?: retry.FocusRequester2().also { composer.updateRememberedValue(it) }
        val content = PlayerOptionsSheet(
            session, isLive, focus, onBackToLive, canWatchFromStart, onWatchFromBeginning, isRecording, onRecord,
            onAudioTrack, streamName, onSubtitles, screenSize, onScreenSize, isFavorite, onFavorite, onPreviousChannel,
            onStreamInfo, sleepTimerText, onSleepTimer, onReloadStream, onHideChannel, onStreamSearch,
        )
        HomeUiUtils.DismissibleSheet({ onDismiss.invoke() }, 520f, q1.s_2(0x3b6d1f2b, content, true), composer, 0, 2)
        composer.endRestartGroup()?.updateScope(
            PlayerOptionsSheet(
                session, isLive, streamName, canWatchFromStart, isRecording, onBackToLive, isFavorite, onWatchFromBeginning,
                onRecord, onAudioTrack, onSubtitles, onScreenSize, onFavorite, onPreviousChannel, onStreamInfo, onSleepTimer,
                onReloadStream, screenSize, onStreamSearch, onHideChannel, sleepTimerText, onDismiss, changed,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun progressIndicator(isActive: Boolean, size: Float, composer: runtime.Composer, changed: Int) {
        composer.startRestartGroup(0x5a0e3c91)
        invokeComposable({
            if (isActive) components.LoadingIndicator(androidx.compose.ui.Modifier.size(androidx.compose.ui.unit.Dp(size)))
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ProgressIndicatorContent(size, changed, 0, isActive) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * The banner's timeline (SettingsRow draws it): the start and end labels and the status line
     * under them. [selected] and [focused] keep the form of the call. Its restart lambda is
     * [FlagLambda].
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun drawPanelTimeline(timeline: PanelTimeline, selected: Boolean, focused: Boolean, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x3b6d1f27)
        invokeComposable({
            Row {
                Text(text = timeline.leftLabel)
                Text(text = timeline.rightLabel)
            }
            Text(text = timeline.status)
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            FlagLambda(timeline, selected, focused, changed, 0) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * A player tile (compiled form, as [PlayerLambda] re-runs it): the image at [url], or [icon]
     * while there is none; marked while [selected] or [focused], dimmed while not [enabled]. Bit 2
     * of [defaults] (enabled not given) leaves it enabled.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun playerContent(url: String?, icon: j2.e_2, selected: Boolean, focused: Boolean, enabled: Boolean, composer: g1.n_2, changed: Int, defaults: Int) {
        composer.startRestartGroup(0x3b6d1f28)
        invokeComposable({
            val on = defaults and 4 != 0 || enabled
            Row(androidx.compose.ui.Modifier.alpha(if (on) 1f else 0.5f)) {
                if (selected || focused) Text(text = ">")
                if (!url.isNullOrBlank()) coil3.compose.AsyncImage(model = url, contentDescription = null)
                else androidx.compose.material3.Icon(imageVector = icon, contentDescription = null)
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            PlayerLambda(url, icon, selected, focused, enabled, changed, defaults) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * A control row of the player (compiled form, as [ItemRowLambda] re-runs it): [label], [title]
     * and [badge], marked while [selected] or [focused], in the accent colour while [highlighted].
     * [playbackAction] and [mode] keep the form of the call.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun drawItemRow(
        playbackAction: PlaybackAction4?, selected: Boolean, focused: Boolean, highlighted: Boolean, label: String?,
        title: String?, badge: String?, mode: PlaybackMode?, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x3b6d1f29)
        invokeComposable({
            val color = if (highlighted) androidx.compose.material3.MaterialTheme.colorScheme.primary else androidx.compose.ui.graphics.Color.Unspecified
            Row {
                if (selected || focused) Text(text = ">", color = color)
                listOfNotNull(label, title, badge).filter { it.isNotEmpty() }.forEach { Text(text = it, color = color) }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ItemRowLambda(playbackAction, selected, focused, highlighted, label, title, badge, mode, changed)
                as Function2<CompositionComposer, Int, Unit>
        )
    }

    // The guide detail panel's chip labels (EpisodeDetailContent); the programme action is the recording toggle.
    @JvmField val watchLiveLabel = q1.s_2(0x5e1a00, LiveFocusRowComposable("Watch live", 0), false)
    @JvmField val watchCatchupLabel = q1.s_2(0x5e1a01, LiveFocusRowComposable("Watch catch-up", 0), false)
    @JvmField val watchChannelLabel = q1.s_2(0x5e1a02, LiveFocusRowComposable("Watch channel", 0), false)
    @JvmField val upcomingWatchLabel = q1.s_2(0x5e1a03, LiveFocusRowComposable("Watch channel", 0), false)
    @JvmField val upcomingActionLabel = q1.s_2(0x5e1a04, LiveFocusRowComposable("Record", 0), false)
    @JvmField val programActionLabel = q1.s_2(0x5e1a05, LiveFocusRowComposable("Record", 0), false)
    @JvmField val airingActionLabel = q1.s_2(0x5e1a06, LiveFocusRowComposable("Watch from the beginning", 0), false)
    @JvmField val closeLabel = q1.s_2(0x5e1a07, LiveFocusRowComposable("Close", 0), false)
    /** The second chip of a text prompt (app.profile.ComposeRouteLambda mode 4), beside the confirm chip; pick: "Cancel". */
    @JvmField val secondaryButtonContent = q1.s_2(0x5e1a08, LiveFocusRowComposable("Cancel", 0), false)
}
