package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.domain.playback.LivePlaybackState
import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import com.sysalin.tv.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The live TV screen's composables. [ChannelScreen] is the screen MainScreenLambda composes: the
 * channel list of the selected group with the channel playing marked; the remote's keys go to the
 * player's key handler (PlayerKeyHandler: channel up/down and the arrows zap through the list,
 * digits pick a channel by number, the last-channel key goes back to the previous channel, Back
 * leaves the screen). LEFT in the player opens the channel list over it ([ChannelListPanel], the
 * first commit's KeyHandler keys: pick and play, the guide, reminders, the channel menu, moving
 * and hiding channels, the group panel).
 */
object ChannelComposables {
    /** The compiled-form call of [LabelButton]: no [modifier] (or bit 2 of [defaults]) keeps the plain one. */
    @JvmStatic
    fun LabelButton(label: String, modifier: w1.q_2?, onClick: Function0<*>, composer: androidx.compose.runtime.internal.SlotComposer, changed: Int, defaults: Int) {
        invokeComposable({
            app.ui3.LabelButton(label, if (defaults and 2 != 0 || modifier == null) Modifier else modifier) { onClick.invoke() }
        }, composer, changed)
    }

    /** Compiled form (ComposableCallback case 16): [title] with [topRight] beside it, [subtitle] under them. */
    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun TitledLabels(title: String, topRight: String, subtitle: String, composer: g1.n_2, changed: Int) {
        invokeComposable({
            Column {
                androidx.compose.foundation.layout.Row { Text(title); Text(topRight) }
                Text(subtitle)
            }
        }, composer, changed)
    }

    /** How long the info banner stays after a zap. */
    const val BANNER_MS = 5_000L
    const val TOAST_MS = 2_500L

    /**
     * A collapsible settings row: [title], which [onClick] opens or closes. No file tells the use of
     * [count] and the two flags: they are kept for the restart (app.ui.DialogContentAction kind 1).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun drawCollapsibleRow(count: Int, changed: Int, composer: g1.n_2, title: String, onClick: Function0<*>, first: Boolean, second: Boolean) {
        composer.startRestartGroup(0x6e08f3b2)
        androidx.compose.runtime.internal.invokeComposable({
            app.ui.SettingsClickableItem(title = title, subtitle = null, onClick = { onClick.invoke() })
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.ui.DialogContentAction(title, count, first, second, onClick, 1)
                as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }

    /** A button showing only [label] ([app.ui3.LabelButton]) in the compiled form (restart app.ui.ContentLambda kind 6). */
    @JvmStatic
    fun LabelButton(label: String, modifier: w1.q_2?, onClick: Function0<*>, composer: g1.n_2, changed: Int, defaults: Int) =
        app.ui.ContentLambdaForms.LabelButton(label, modifier, onClick, composer, changed, defaults)

    /**
     * The add-to-group dialog: the channel's name and a button per group of [groups] handing the
     * group to [onPick], then "New group" running [firstAction] (pick: the channel menu's new-group prompt). No file
     * tells the use of [secondAction] and [label]: they are kept for the restart. Its restart lambda is app.player.ParamBoundInvoker (variant 1).
     */
    @JvmStatic
    @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun AddToGroupDialog(
        channel: app.livetv2.LiveChannel, groups: List<*>, firstAction: Function0<*>, onPick: Function1<Any?, *>,
        secondAction: Function0<*>, label: String?, composer: g1.n_2, changed: Int, defaults: Int,
    ) {
        composer.startRestartGroup(0x1d6a4f8b)
        androidx.compose.runtime.internal.invokeComposable({
            androidx.compose.foundation.layout.Column {
                androidx.tv.material3.Text(channel.name)
                groups.forEach { group ->
                    androidx.tv.material3.Button(onClick = { onPick.invoke(group) }) { androidx.tv.material3.Text(group.toString()) }
                }
                androidx.tv.material3.Button(onClick = { firstAction.invoke() }) { androidx.tv.material3.Text("New group") }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.player.ParamBoundInvoker(channel, groups, firstAction, onPick, secondAction, label, changed, defaults)
                as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }

    /**
     * The live_tv route's screen (NavRouteBuilder's live TV case hands it three actions: open the
     * player, open the live TV settings, open search): the screen's view model from the graph and
     * the states ChannelScreen keeps, handed to the first commit's MainScreenLambda, which provides
     * the programme/meta loaders and composes [ChannelScreen]; Back leaves through [onBack] when given.
     * The plain screen plays the chosen channel in place, so [onOpenPlayer] and [onSearch] are kept
     * for the route but not called yet.
     */
    @Composable
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun LiveTvScreen(
        onOpenPlayer: () -> Unit,
        onOpenSettings: () -> Unit,
        onSearch: () -> Unit,
        viewModel: ChannelViewModel? = null,
        onBack: (() -> Unit)? = null,
    ) {
        val vm = viewModel ?: hiltViewModel<ChannelViewModel>()
        val scope = rememberCoroutineScope()
        val states = remember { List(60) { mutableStateOf<Any?>(null) } }
        val playback = remember { mutableStateOf<Any?>(LivePlaybackState()) }
        val zapInput = remember { mutableStateOf<Any?>("") }
        val focus = remember { b2.z_2() }
        val ints = remember { List(3) { g1.p1_2(0) } }
        val longs = remember { List(2) { g1.q1_2(0L) } }
        val haze = remember { bc.r_2() }
        var i = 0
        fun s() = states[i++]
        // The first commit's screen lambda holds the screen's states and composes ChannelScreen
        // under the programme and meta loaders it provides.
        val content = MainScreenLambda(
            vm, s(), s(), vm.playback.currentChannel, scope, s(), s(), haze, s(), onBack, s(), null, s(), null, null,
            s(), s(), s(), s(), null, onOpenSettings, s(), s(), s(), s(), playback, s(), s(), s(), ints[0], s(),
            longs[0], longs[1], zapInput, null, s(), focus, null, emptyList<Any>(), null, null, s(), s(), s(), s(), s(),
            s(), s(), s(), s(), s(), s(), s(), s(), ints[1], s(), s(), s(), s(), s(), s(), s(), s(), s(), s(),
            emptyMap<Any, Any>(), emptyMap<Any, Any>(), s(), s(), s(), s(), s(), s(), s(), s(), s(), ints[2],
        )
        content.invoke(currentComposer, 1)
        // The screen takes the arrows itself (the player's, the channel list's and the guide's keys): the sidebar,
        // whose scaffold would take LEFT first, stays away while it shows (SidebarSuppression).
        androidx.compose.runtime.DisposableEffect(Unit) {
            app.ui.state.SidebarSuppression.set(true)
            onDispose { app.ui.state.SidebarSuppression.set(false) }
        }
        // The channel list's search key asks for search.
        val searchAsked = vm.searchRequested.collectAsState().value
        LaunchedEffect(searchAsked) {
            if (searchAsked) {
                vm.searchRequested.value = false
                onSearch()
            }
        }
    }

    /**
     * One row of the group list (the first commit's SelectableListItem2 calls it): the group's
     * title, marked when [checked]; with a multi-selection ([unchecked] not null) a box shows whether
     * it is picked. OK runs [onClick]. [indent] is the row's start padding in dp.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun ChannelRow(
        indent: Float, group: app.livetv2.ChannelGroup, checked: Boolean, enabled: Boolean, focused: Boolean,
        unchecked: Boolean?, modifier: w1.q_2, onClick: () -> Unit, onLongClick: () -> Unit,
        onSecondaryClick: (() -> Unit)?, composer: g1.n_2, changed: Int,
    ) {
        invokeComposable({
            val box = unchecked?.let { if (it) "[ ] " else "[x] " }.orEmpty()
            Text(
                text = (if (checked) "> " else "  ") + box + group.title,
                modifier = (modifier as Modifier)
                    .padding(start = androidx.compose.ui.unit.Dp(indent))
                    .clickable(enabled = enabled) { onClick() },
            )
        }, composer, changed)
    }

    /**
     * One guide channel of a guide source in compiled form (restart lambda app.profile.ComposeLambda variant 7):
     * the entry's name over its source's label, marked when [selected]; OK runs [onClick]. [actions] is passed on unused.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun EpgRowItem(row: EpgRow, selected: Boolean, actions: RowActions, modifier: w1.q_2, onClick: Function0<*>, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x2c5d9e42)
        invokeComposable({
            Column(modifier = (modifier as Modifier).clickable { onClick.invoke() }) {
                Text((if (selected) "> " else "  ") + row.entry.displayName)
                Text(row.source.label)
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.profile.ComposeLambda(row, selected, actions, modifier, onClick, changed, 7) as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }

    /**
     * One channel of the EPG editor in compiled form ([app.ui.ScreenLambda] kind 1 restarts it): the channel's name,
     * [note] and the guide entry it is matched to ([assignment], else [currentEpg]; "none" without one), marked when
     * [selected]. OK runs [onClick], a long press [onLongClick].
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    @OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
    fun ChannelEditorRow(
        channel: LiveChannel, allChannels: List<*>, currentEpg: app.livetv2.EpgAssignment?, assignment: app.livetv2.EpgAssignment?,
        selected: Boolean, note: String?, checked: Boolean, onClick: Function0<*>, onLongClick: Function0<*>, actions: RowActions?,
        state: haze.ChannelRowState?, modifier: w1.q_2?, onChanged: Function2<*, *, *>?, onCancel: Function0<*>?,
        onQueryChange: Function0<*>?, count: Int, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x2c5d9e41)
        invokeComposable({
            val epg = (assignment ?: currentEpg)?.takeIf { it != app.livetv2.EpgAssignment.NONE }?.xmltvId ?: "none"
            Column(
                modifier = ((modifier ?: Modifier) as Modifier).combinedClickable(onLongClick = { onLongClick.invoke() }) { onClick.invoke() },
            ) {
                Text((if (selected) "> " else "  ") + channel.name + "  [" + epg + "]")
                if (!note.isNullOrBlank()) Text(note)
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.ui.ScreenLambda(channel, allChannels, currentEpg, assignment, selected, note, checked, onClick, onLongClick, actions, state,
                modifier, onChanged, onCancel, onQueryChange, count, 0) as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }

    /**
     * The live TV search button in compiled form (changed flags and composer first, as its restart
     * lambda [ActionButtonContent] calls it): a "Search" button that runs [onClick].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun SearchButton(changed: Int, composer: runtime.Composer, onClick: () -> Unit, modifier: ui.Modifier2) {
        composer.startRestartGroup(0x2f6c1a53)
        invokeComposable({
            Text(text = "Search", modifier = (modifier as Modifier).clickable { onClick() })
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ActionButtonContent(modifier, onClick, changed) as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }

    /** Sets [state] to [value] (the channel menu marks that the list changed). */
    @JvmStatic
    fun setFlag(state: g1.i1_2<Any?>, value: Boolean) {
        state.value = value
    }

    /** Sets the guide's start time (PlayerModeSwitchTask: the half-hour slot of now). */
    @JvmStatic
    fun setDurationState(state: g1.q1_2, value: Long) {
        state.longValue = value
    }

    /** Sets the guide's selected time. */
    @JvmStatic
    fun setLongState(state: g1.q1_2, value: Long) {
        state.longValue = value
    }

    /**
     * Switches to the channel [pending] holds ([switching] set while it runs), then gives the list
     * [focus]; the list state and the settings keep the form of the call.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun launchChannelSwitch(
        scope: CoroutineScope, switching: g1.i1_2<Any?>, pending: g1.i1_2<Any?>, viewModel: ChannelViewModel,
        list: g0.f0_2, settings: g1.d3_2<*>, focus: b2.z_2,
    ) {
        switching.value = true
        scope.launch {
            (pending.value as? LiveChannel)?.let(viewModel::playChannel)
            pending.value = null
            focus.requestFocus()
            switching.value = false
        }
    }

    /** Answers Unit (not void) because MainScreenLambda's Java content lambda returns its result. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun ChannelScreen(
        selectedGroupState: g1.i1_2<Any?>, selectedChannelState: g1.i1_2<Any?>, currentChannel: LiveChannel?,
        scope: CoroutineScope, viewModel: ChannelViewModel, activity: MainActivity?, pendingChannelState: g1.i1_2<Any?>,
        showGuideState: g1.i1_2<Any?>, showMenuState: g1.i1_2<Any?>, dialogOpenState: g1.i1_2<Any?>, hazeState: Any?,
        overlayState: g1.i1_2<Any?>, onBack: Function0<*>?, searchQueryState: g1.i1_2<Any?>, channelListState: g0.f0_2?,
        groupsState: g1.d3_2<*>?, focusedChannel: LiveChannel?, guideBlock: GuideBlock?, channelsState: g1.d3_2<*>?,
        favoritesState: g1.d3_2<*>?, hiddenGroupsState: g1.d3_2<*>?, pendingGroupState: g1.i1_2<Any?>,
        renameDialogState: g1.i1_2<Any?>, listFocusRequester: b2.z_2?, onOpenSettings: Function0<*>?,
        sidebarVisibleState: g1.i1_2<Any?>, groupPanelState: g1.i1_2<Any?>, infoPanelState: g1.i1_2<Any?>,
        playerErrorState: g1.i1_2<Any?>, playbackState: g1.d3_2<*>?, audioTrackState: g1.i1_2<Any?>,
        subtitleTrackState: g1.i1_2<Any?>, aspectRatioState: g1.i1_2<Any?>, focusedIndexState: g1.p1_2?,
        channelNumberState: g1.i1_2<Any?>?, lastInteractionState: g1.q1_2?, overlayTimerState: g1.q1_2?,
        zapInputState: g1.i1_2<Any?>?, guideFocusRequester: b2.z_2?, guideVisibleState: g1.i1_2<Any?>,
        playerFocusRequester: b2.z_2?, guideListState: g0.f0_2?, guideDays: List<*>?, selectedBlock: GuideBlock?,
        onRefresh: Function0<*>?, epgState: g1.d3_2<*>?, recordingState: g1.i1_2<Any?>, reminderState: g1.i1_2<Any?>,
        sortModeState: g1.i1_2<Any?>, filterState: g1.i1_2<Any?>, layoutState: g1.i1_2<Any?>, previewState: g1.i1_2<Any?>,
        fullscreenState: g1.i1_2<Any?>, miniPlayerState: g1.i1_2<Any?>, volumeState: g1.i1_2<Any?>,
        muteState: g1.i1_2<Any?>, qualityState: g1.i1_2<Any?>, speedState: g1.i1_2<Any?>, seekIndexState: g1.p1_2?,
        confirmDialogState: g1.i1_2<Any?>, deleteDialogState: g1.i1_2<Any?>, exportDialogState: g1.i1_2<Any?>,
        importDialogState: g1.i1_2<Any?>, moveDialogState: g1.i1_2<Any?>, colorDialogState: g1.i1_2<Any?>,
        iconDialogState: g1.i1_2<Any?>, detailsDialogState: g1.i1_2<Any?>, toastState: g1.i1_2<Any?>,
        settingsState: g1.d3_2<*>?, logoCache: Map<*, *>?, programCache: Map<*, *>?, nowPlayingState: g1.d3_2<*>?,
        upNextState: g1.d3_2<*>?, catchupState: g1.d3_2<*>?, archiveState: g1.d3_2<*>?, pinDialogState: g1.i1_2<Any?>,
        lockedState: g1.i1_2<Any?>, parentalState: g1.i1_2<Any?>, sleepTimerState: g1.i1_2<Any?>,
        clockVisibleState: g1.i1_2<Any?>, retryCountState: g1.p1_2?,
        composer: g1.n_2, changed: Int,
    ): Unit? {
        invokeComposable({
            val ui = viewModel.channelListState.collectAsState().value
            val playing = viewModel.playback.state.collectAsState().value
            val context = LocalContext.current
            // The caller's playback state when it holds one; else the screen keeps its own.
            val localPlayback = remember { mutableStateOf(LivePlaybackState()) }
            val playback = (playbackState as? MutableState<LivePlaybackState>)
                ?.takeIf { it.value is LivePlaybackState } ?: localPlayback
            val localInput = remember { mutableStateOf("") }
            val channelInput = (zapInputState as? MutableState<String>)?.takeIf { it.value is String } ?: localInput
            val status = remember { mutableStateOf<String?>(null) }
            val settings = remember { mutableStateOf(viewModel.settings.value) }
            settings.value = viewModel.settings.collectAsState().value
            val activePanel = remember { mutableStateOf(LoadState.NONE) }
            val shiftMs = remember { mutableStateOf<Long?>(null) }
            val selectedControl = remember { mutableStateOf<ChannelSection?>(null) }
            val timelineVisible = remember { mutableStateOf(false) }
            val seekTick = remember { g1.p1_2(0) }
            val seekPending = remember { mutableStateOf(false) }
            val seekForward = remember { mutableStateOf(false) }
            val seekMoved = remember { mutableStateOf(false) }
            val seekSteps = remember { g1.p1_2(0) }
            val dismissed = remember { mutableStateOf(false) }
            val captionsEnabled = remember { mutableStateOf(false) }
            val captionsLabel = remember { mutableStateOf<String?>(null) }
            val optionsOpen = remember { mutableStateOf(false) }
            val longPressJob = remember { mutableStateOf<Job?>(null) }
            val focus = playerFocusRequester ?: remember { b2.z_2() }
            // The channel list (KeyHandler's keys) opens over the player from its menu key (the overlay's ChannelPicker)
            // and closes when a channel is picked (the player then zaps on from it) or on Back.
            val listOpen = showMenuState as MutableState<Any?>
            if (listOpen.value !is Boolean) listOpen.value = false
            val schedule = remember { mutableStateOf<Any?>(null) }.apply { value = viewModel.programsByChannel.collectAsState().value }
            val sleepEnd = remember { mutableStateOf<Any?>(null) }.apply { value = viewModel.sleepTimerEnd.collectAsState().value }
            val recordings = remember { mutableStateOf<Any?>(null) }.apply { value = viewModel.scheduler.recorder.recordingsFlow.collectAsState().value }
            val favourites = remember { mutableStateOf<Any?>(null) }.apply { value = viewModel.providerSettings.collectAsState().value }
            val current = viewModel.playback.currentChannel ?: currentChannel
            val program = current?.let { ChannelViewModel.programFor(viewModel, it.key) } ?: EpgProgram(0L, 0L, "")
            val clock = java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(java.util.Date())
            Column(Modifier.fillMaxSize()) {
                status.value?.let { Text(text = it) }
                if (listOpen.value != true && fullscreenState.value != true) ui.channels.forEach { channel ->
                    val marker = if (channel.key == playing.channelKey) "> " else ""
                    Text(
                        text = marker + channel.number + " " + channel.name,
                        modifier = Modifier.clickable {
                            viewModel.playChannel(channel)
                            playback.value = viewModel.playback.state.value
                        },
                    )
                }
                // The first commit's player overlay: the video, its banners and sheets, the channel list and the
                // player's keys (PlayerKeyHandler: channel up/down and the arrows zap, digits, last channel, Back).
                PlayerOverlay(
                    false, focus, playback, shiftMs, viewModel, seekPending, context, current, scope, settings,
                    { listOpen.value = true }, { onBack?.invoke() }, listOpen, activePanel as g1.i1_2<Any?>, selectedControl,
                    timelineVisible, seekTick, seekForward, seekMoved, seekSteps, dismissed, captionsEnabled, captionsLabel,
                    optionsOpen, longPressJob, channelInput, { listOpen.value = true }, program, clock, schedule, sleepEnd,
                    recordings, favourites,
                ).invoke(currentComposer, 1)
            }
            LaunchedEffect(listOpen.value) {
                if (listOpen.value == false) {
                    playback.value = viewModel.playback.state.value
                    focus.requestFocus()
                }
            }
            // On entry the channel watched last plays: full screen (no list) on the first opening since the app started
            // with Start in Full Screen, else with Play Last Channel in the Preview behind the list; not while one plays.
            LaunchedEffect(Unit) {
                val first = viewModel.repository.opened.compareAndSet(false, true)
                val shown = kotlinx.coroutines.withTimeoutOrNull(ChannelViewModel.PENDING_WAIT_MS) {
                    viewModel.channelListState.first { s -> s.allVisibleChannels.any { it.key == s.selectedId } }
                }
                val last = shown?.let { s -> (s.channels + s.allVisibleChannels).first { it.key == s.selectedId } }
                val fullScreen = first && viewModel.settings.value.autoPlayLastChannel
                if (last != null && viewModel.playback.currentChannel == null && (fullScreen || viewModel.settings.value.resumeLastInPreview)) {
                    viewModel.playChannel(last)
                    playback.value = viewModel.playback.state.value
                    fullscreenState.value = fullScreen
                }
            }
            // The overlay's playback state follows the player's (a channel tuned by any key, a recording, an error).
            LaunchedEffect(playing) { playback.value = playing }
            // A toast (the overlay's message) goes after a while.
            LaunchedEffect(captionsLabel.value) { if (captionsLabel.value != null) { delay(TOAST_MS); captionsLabel.value = null } }
            // Digits typed on the remote tune to that channel number after a short pause.
            LaunchedEffect(channelInput.value) { HeroSection().submitChannelNumber(viewModel, channelInput, status) }
            // The info banner: shown for a few seconds each time another channel starts playing,
            // with the programme airing on it now and the one after.
            val guide = viewModel.programsByChannel.collectAsState().value
            val bannerVisible = remember { mutableStateOf(false) }
            LaunchedEffect(playing.channelKey) {
                if (playing.channelKey != null) {
                    bannerVisible.value = true
                    delay(BANNER_MS)
                    bannerVisible.value = false
                }
            }
            val channel = viewModel.playback.currentChannel?.takeIf { it.key == playing.channelKey }
            androidx.compose.runtime.key(channel?.key, guide.isEmpty()) {
                ChannelInfoOverlay(
                    channel, channel?.let { ChannelViewModel.programFor(viewModel, it.key) }, viewModel, false, null,
                    context, settings.value, playing, null, shiftMs.value, null, 0L, channelInput.value,
                    bannerVisible.value, selectedControl.value, viewModel.playback.tracks(1).isNotEmpty(), false, null,
                )
            }
            // The group PIN dialog: a group asking for the PIN (a blocked one picked in the group panel, or one to
            // unlock: ChannelViewModel.askGroupPin) is the pending group; the channel list closes under the dialog.
            val unlockMode = remember { mutableStateOf<Any?>(false) } as g1.i1_2<Any?>
            val pinRequest = viewModel.groupPinRequest.collectAsState().value
            LaunchedEffect(pinRequest) {
                pinRequest?.let { (group, unlock) ->
                    viewModel.groupPinRequest.value = null
                    pendingGroupState.value = group
                    unlockMode.value = unlock
                    dialogOpenState.value = true
                    listOpen.value = false
                }
            }
            if (dialogOpenState.value == true) androidx.compose.runtime.key(pendingGroupState.value) {
                GroupPinDialog(viewModel, scope, unlockMode, pendingGroupState, dialogOpenState, focus)
            }
        }, composer, changed)
        return Unit
    }

    /**
     * A filter list (compiled form, as [SettingsListLambda] re-runs it; the live TV group panel's content,
     * [TimelineSection], calls it): [subtitle], then, while [expanded], its [items] in a list on [listState] (a group
     * by its title, with its count from [counts]; a null map shows none). The focused item is marked and handed to
     * [onItemFocused]; OK on an item runs [onItemSelected], a long press [onItemLongPressed]. With a selection
     * ([selectedIds] not null) each item shows a box and OK toggles its key through [onToggleSelection]; the
     * Cancel, Deselect all and Done buttons run [onCancel], [onDeselectAll] and [onDone]. A [query] shows with a
     * Clear button ([onClearSearch]). Back runs [onBack]. [startPadding] and [endPadding] are in dp. The other
     * callbacks keep the form of the call.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    @OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
    fun drawFilterList(
        startPadding: Float, items: List<*>, subtitle: String, expanded: Boolean, listState: g0.f0_2,
        focusRequester: b2.z_2, onItemFocused: (Any?) -> Unit, onItemSelected: (Any?) -> Unit,
        onItemLongPressed: (Any?) -> Unit, onBack: () -> Unit, counts: Map<*, *>?, hiddenIds: Set<*>?,
        onToggleHidden: (Any?) -> Unit, query: String?, onSearch: (Any?) -> Unit, onClearSearch: () -> Unit,
        selectedIds: Set<*>?, showSelected: Boolean, onToggleSelection: (Any?) -> Unit, onCancel: () -> Unit,
        onDeselectAll: () -> Unit, onDone: () -> Unit, endPadding: Float, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x2f6c1a54)
        invokeComposable({
            androidx.activity.compose.BackHandler { onBack() }
            Column(Modifier.padding(start = androidx.compose.ui.unit.Dp(startPadding), end = androidx.compose.ui.unit.Dp(endPadding))) {
                Text(text = subtitle)
                if (query != null) androidx.compose.foundation.layout.Row {
                    Text(text = query)
                    Text(text = "Clear", modifier = Modifier.clickable { onClearSearch() })
                }
                if (expanded) androidx.compose.foundation.lazy.LazyColumn(state = listState, modifier = Modifier.focusRequester(focusRequester)) {
                    items(items.size) { i ->
                        val item = items[i]
                        val key = keyOf(item)
                        val focused = remember { mutableStateOf(false) }
                        val box = if (selectedIds == null) "" else if (key in selectedIds) "[x] " else "[ ] "
                        val count = counts?.get(key)?.let { " ($it)" }.orEmpty()
                        Text(
                            text = (if (focused.value) "> " else "  ") + box + labelOf(item) + count,
                            modifier = Modifier
                                .onFocusChanged { focused.value = it.isFocused; if (it.isFocused) onItemFocused(item) }
                                .combinedClickable(onLongClick = { onItemLongPressed(item) }) {
                                    if (selectedIds != null) onToggleSelection(key) else onItemSelected(item)
                                },
                        )
                    }
                }
                if (selectedIds != null) androidx.compose.foundation.layout.Row {
                    Text(text = "Cancel", modifier = Modifier.clickable { onCancel() })
                    Text(text = "Deselect all", modifier = Modifier.clickable { onDeselectAll() })
                    Text(text = "Done", modifier = Modifier.clickable { onDone() })
                }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            SettingsListLambda(
                startPadding, items, subtitle, expanded, listState, focusRequester, onItemFocused, onItemSelected,
                onItemLongPressed, onBack, counts, hiddenIds, onToggleHidden, query, onSearch, onClearSearch,
                selectedIds, showSelected, onToggleSelection, onCancel, onDeselectAll, onDone, endPadding, changed,
            ) as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }

    /** A filter list item's key: a group's id, else the item itself. */
    private fun keyOf(item: Any?): Any? = (item as? app.livetv2.ChannelGroup)?.id ?: item

    /** A filter list item's text: a group's title, else the item's text. */
    private fun labelOf(item: Any?): String = (item as? app.livetv2.ChannelGroup)?.title ?: item.toString()

    /**
     * A channel group's card (compiled form, as app.profile.PinBoxLambda variant 1 re-runs it): the group's title
     * and channel count, marked while the group is locked; OK runs [onClick], a long press [onLongClick], and
     * gaining focus [onFocus]. Picks: the title line and the lock mark; no file tells the use of [alpha], the three
     * flags and [flag], which are kept for the restart.
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun ChannelGroupCard(
        alpha: Float, group: app.livetv2.ChannelGroup, focused: Boolean, locked: Boolean, error: Boolean, flag: Boolean?,
        modifier: w1.q_2?, onClick: Function0<*>, onLongClick: Function0<*>, onFocus: Function0<*>,
        composer: androidx.compose.runtime.Composer, changed: Int,
    ) {
        composer.startRestartGroup(0x2f6c1a56)
        invokeComposable({
            androidx.tv.material3.Card(
                onClick = { onClick.invoke() },
                modifier = (modifier ?: Modifier).onFocusChanged { if (it.isFocused) onFocus.invoke() },
                onLongClick = { onLongClick.invoke() },
            ) {
                Text(text = group.title + " (" + group.count + ")" + if (group.locked) ", locked" else "")
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.profile.PinBoxLambda(alpha, group, focused, locked, error, flag, modifier, onClick, onLongClick, onFocus, changed)
                as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }

    /**
     * A group header band (compiled form, as [DualActionLambda] 0 re-runs it): [size] dp high, the
     * full width, shaded from [start] to [end].
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun GroupHeader(size: Float, modifier: w1.q_2?, start: d2.a0_2, end: d2.a0_2, composer: g1.n_2, changed: Int, defaults: Int) {
        composer.startRestartGroup(0x2f6c1a55)
        invokeComposable({
            androidx.compose.foundation.layout.Box(
                (modifier ?: Modifier).fillMaxWidth().height(androidx.compose.ui.unit.Dp(size))
                    .background(androidx.compose.ui.graphics.Brush.horizontalGradient(listOf(start, end)))
            )
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            DualActionLambda(size, modifier, start, end, changed, defaults, 0)
                as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }

    /**
     * The live TV search prompt (compiled form, as [ErrorContent] 0 re-runs it): [title] over a
     * field for the query; Search hands the query to [onSearch], Back runs [onDismiss].
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun SearchDialog(changed: Int, composer: runtime.Composer, title: String, onDismiss: () -> Unit, onSearch: (String) -> Unit) {
        composer.startRestartGroup(0x2f6c1a56)
        invokeComposable({
            val query = remember { mutableStateOf("") }
            androidx.activity.compose.BackHandler { onDismiss() }
            Column {
                Text(text = title)
                androidx.compose.foundation.text.BasicTextField(value = query.value, onValueChange = { query.value = it })
                Text(text = "Search", modifier = Modifier.clickable { onSearch(query.value) })
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ErrorContent(title, onDismiss, onSearch, changed) as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }

    /**
     * The overlay over a playing channel (compiled form, as [PlayerContent] re-runs it): the channel,
     * [title] and [subtitle], the programme's times from [block], then [label], [languageCode],
     * [resolution] and [quality], and "LIVE" while [isLive], else the position; OK runs [onClick]
     * while [isEnabled]. [settings], [player] and [onResult] keep the form of the call.
     */
    @JvmStatic
    @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun ChannelOverlay(
        channel: LiveChannel, block: GuideBlock?, title: String?, subtitle: String?, settings: app.livetv2.LiveTvSettings?,
        positionMs: Long, isLive: Boolean, player: androidx.media3.common.Player?, label: String?, isEnabled: Boolean,
        languageCode: String?, resolution: String?, quality: String?, onClick: () -> Unit, onResult: (Any?) -> Unit,
        composer: runtime.Composer, changed: Int,
    ) {
        composer.startRestartGroup(0x2f6c1a57)
        invokeComposable({
            Column(Modifier.clickable(enabled = isEnabled) { onClick() }) {
                Text(text = "${channel.number} ${channel.name}")
                title?.takeIf { it.isNotEmpty() }?.let { Text(text = it) }
                subtitle?.takeIf { it.isNotEmpty() }?.let { Text(text = it) }
                block?.let {
                    val format = java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    Text(text = format.format(java.util.Date(it.startMs)) + " - " + format.format(java.util.Date(it.stopMs)))
                }
                androidx.compose.foundation.layout.Row {
                    listOfNotNull(label, languageCode, resolution, quality).filter { it.isNotEmpty() }.forEach { Text(text = it) }
                    val seconds = positionMs / 1000
                    Text(text = if (isLive) "LIVE" else "%d:%02d".format(seconds / 60, seconds % 60))
                }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            PlayerContent(
                channel, block, title, subtitle, settings, positionMs, isLive, player, label, isEnabled, languageCode,
                resolution, quality, onClick, onResult, changed, 0,
            ) as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }

    /**
     * A programme's progress (compiled form): [color] fills the share [progress] of a [trackColor]
     * track 3 dp high; a null colour is the accent, a null track a faint white.
     */
    @JvmStatic
    @Suppress("FunctionName")
    fun ProgressBar(progress: Float, modifier: w1.q_2?, color: d2.a0_2?, trackColor: d2.a0_2?, composer: g1.n_2, changed: Int, defaults: Int) {
        invokeComposable({
            androidx.compose.foundation.layout.Box(
                (modifier ?: Modifier).height(androidx.compose.ui.unit.Dp(3f))
                    .background(trackColor ?: androidx.compose.ui.graphics.Color.White.copy(alpha = 0.18f))
            ) {
                androidx.compose.foundation.layout.Box(
                    Modifier.fillMaxWidth(progress.coerceIn(0f, 1f)).height(androidx.compose.ui.unit.Dp(3f))
                        .background(color ?: app.design.tokens.LocalAppColors.current.accent)
                )
            }
        }, composer, changed)
    }

    /** Whether the channel list has focus (its focus flag). */
    @JvmStatic fun isChannelListFocused(focused: androidx.compose.runtime.MutableState<Boolean>): Boolean = focused.value

    /** The guide's first shown time and its focused time. */
    @JvmStatic fun setGuideStartTime(state: androidx.compose.runtime.MutableLongState, time: Long) { state.longValue = time }
    @JvmStatic fun setGuideFocusTime(state: androidx.compose.runtime.MutableLongState, time: Long) { state.longValue = time }

    /** The start of the guide slot holding [time] ([guideSlotStart]). */
    @JvmStatic fun alignToGuideSlot(time: Long): Long = guideSlotStart(time)

    /** A text field (compiled form) under [focus]: [value], or [hint] while empty; restarted by app.player.ScreenLambda2 kind 5 ([onDone] kept). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun HintTextField(value: String, onValueChange: Function1<*, *>, hint: String?, focus: b2.z_2, enabled: Boolean, onDone: Function0<*>, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x6a4e2d19)
        androidx.compose.runtime.internal.invokeComposable({
            androidx.compose.foundation.layout.Column {
                androidx.compose.foundation.text.BasicTextField(value = value, onValueChange = { (onValueChange as Function1<Any?, Any?>).invoke(it) }, modifier = b2.d_2.d(w1.n_2.b, focus), enabled = enabled)
                if (value.isEmpty() && hint != null) androidx.tv.material3.Text(hint)
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(app.player.ScreenLambda2(value, onValueChange, hint, focus, enabled, onDone, changed) as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>)
    }
}
