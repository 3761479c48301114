/*
 * Turns remote-control key events into changes on shared Compose state for a live TV channel list
 * and guide, returning true when a key is consumed and false so the caller can pass it on. The
 * event is checked against modes in a fixed order: group reordering while groupId is set, then
 * hidden-channel selection mode, then the focused-item reset, then the confirm-key group with its
 * short-press and long-press timing, then gesture keys, the a_2.f key, and finally plain
 * navigation, menu and digit keys. All state lives in the MutableState objects the caller passes
 * in, so composables and this handler read and write the same values. The companion's moveItem
 * does the list reordering for group editing.
 */
package app.ui3

import android.view.KeyEvent
import androidx.lifecycle.viewModelScope
import app.livetv2.LiveChannel
import b2.z_2
import app.lazylayout.f0_2
import g1.MutableIntState
import androidx.compose.runtime.MutableLongState
import g1.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import m0.e1_2
import o2.a_2
import o2.b_2
import o2.d_2

/**
 * Implements (b_2) -> Boolean so an instance can be passed directly as a key callback; it keeps no
 * state of its own beyond the caller-owned values it is given.
 */
internal class KeyHandler(
    val viewModel: ChannelViewModel,
    val items: List<LiveChannel>,
    val startItem: LiveChannel?,
    val scope: CoroutineScope,
    val onExit: () -> Unit,
    val groupId: MutableState<String?>,
    val itemListState: MutableState<List<LiveChannel>>,
    val indexState: MutableIntState,
    val listState: f0_2,
    val groupIdState: MutableState<String?>,
    val savedItems: MutableState<List<LiveChannel>>,
    val savedGroupId: MutableState<String?>,
    val selectionMode: MutableState<Boolean>,
    val hiddenKeys: MutableState<Set<String>>,
    val visibleItems: MutableState<List<LiveChannel>>,
    val focusedKey: MutableState<String?>,
    val focusedItem: MutableState<LiveChannel?>,
    val pendingAction: MutableIntState,
    val lastKeyTime: MutableState<Long>,
    val longPressDetected: MutableState<Boolean>,
    val repeatHeld: MutableState<Boolean>,
    val longPressJob: MutableState<Job?>,
    val rangeInfo: GuideBlock?,
    val pendingMenu: MutableState<MenuTarget?>,
    val onFallbackAction: () -> Unit,
    val settings: MutableState<LiveTvUiState>,
    val viewMode: MutableState<ChannelTab>,
    val channelSink: MutableState<String?>,
    val outputA: MutableState<String?>,
    val outputB: MutableState<Boolean>,
    val positionMs: MutableState<Long>,
    val pendingSeek: MutableState<MenuTarget?>,
    val gestureActive: MutableState<Boolean>,
    val gestureStart: MutableState<Boolean>,
    val focusState: f0_2,
    val focusRequester: z_2,
    val paging: MutableLongState,
    val pageState: MutableLongState,
    val pageIndex: State<Int?>,
    val pendingTap: MutableState<Boolean>,
    val lastRelease: MutableState<Long>,
    val typedBuffer: MutableState<String>
) : (b_2) -> Boolean {

    // Key event type codes: 2 = key down, 1 = key up
    override fun invoke(event: b_2): Boolean {
            // event.a is read as an Android KeyEvent: its keyCode, eventTime, downTime,
            // repeatCount and isLongPress drive every branch below.
            val nativeEvent = event.a
            // True when the event matches any one of three keys: d_2.b against a_2.h, or the key
            // code against a_2.r or a_2.G. Every branch below treats these three keys as one
            // confirm group.
            val isChannelHot = a_2.a(d_2.b(nativeEvent), a_2.h) ||
                a_2.a(d_2.a(nativeEvent.keyCode), a_2.r) || a_2.a(d_2.a(nativeEvent.keyCode), a_2.G)
            val curGroup = groupId.value
            // Group editing swallows every key, down or up, so none of the later branches run
            // while a group is open.
            if (curGroup != null) {
                // In group editing mode
                if (d_2.c(nativeEvent) == 2) {
                    // If no row has the key in groupId, idx is -1, and moveItem then does nothing
                    // because it requires from >= 0.
                    val idx = itemListState.value.indexOfFirst { it.key == groupId.value }
                    when {
                        a_2.a(d_2.a(nativeEvent.keyCode), a_2.d) -> {
                            moveItem(idx, itemListState, indexState, scope, listState, idx - 1)
                        }
                        a_2.a(d_2.a(nativeEvent.keyCode), a_2.e) -> {
                            moveItem(idx, itemListState, indexState, scope, listState, idx + 1)
                        }
                        a_2.a(d_2.a(nativeEvent.keyCode), a_2.E) || a_2.a(d_2.a(nativeEvent.keyCode), a_2.N) -> {
                            // Jumps back eight rows and clamps at the top, so idx 5 becomes 0.
                            moveItem(idx, itemListState, indexState, scope, listState, (idx - 8).coerceAtLeast(0))
                        }
                        a_2.a(d_2.a(nativeEvent.keyCode), a_2.F) || a_2.a(d_2.a(nativeEvent.keyCode), a_2.O) -> {
                            // Jumps forward eight rows and clamps at the last row; with 12 rows,
                            // idx 10 gives min(18, 11) = 11.
                            moveItem(idx, itemListState, indexState, scope, listState, (idx + 8).coerceAtMost(itemListState.value.lastIndex))
                        }
                        a_2.a(d_2.a(nativeEvent.keyCode), a_2.a) -> {
                            // The group and key order are copied before the launch, so the
                            // coroutine saves the order as it stood at the key press. Running in
                            // viewModelScope lets the save continue after this handler's scope
                            // ends.
                            val targetGroup = groupIdState.value
                            val keys = itemListState.value.map { it.key }
                            viewModel.viewModelScope.launch { viewModel.saveAllChannels(targetGroup, keys) }
                            savedItems.value = itemListState.value
                            savedGroupId.value = groupId.value
                            // Clearing groupId is the step that leaves editing mode; savedItems
                            // and savedGroupId keep the committed result.
                            groupId.value = null
                        }
                    }
                } else if (isChannelHot && d_2.c(nativeEvent) == 1) {
                    // Releasing the confirm key ends group editing
                    val targetGroup = groupIdState.value
                    val keys = itemListState.value.map { it.key }
                    viewModel.viewModelScope.launch { viewModel.saveAllChannels(targetGroup, keys) }
                    savedItems.value = itemListState.value
                    savedGroupId.value = groupId.value
                    groupId.value = null
                }
                return true
            }
            // Selection mode also consumes every key, so the navigation and playback branches
            // never see keys while it is open.
            if (selectionMode.value) {
            // Selection mode: hidden channels
            val isDown = d_2.c(nativeEvent) == 2
            if (isChannelHot && d_2.c(nativeEvent) == 1) {
                // The key is toggled on release, not on press. With hiddenKeys {A} and row A
                // focused, the set becomes empty; with row B focused, it becomes {A, B}. An index
                // outside items does nothing.
                items.getOrNull(indexState.intValue)?.let { item ->
                    val key = item.key
                    hiddenKeys.value = if (key in hiddenKeys.value) hiddenKeys.value - key else hiddenKeys.value + key
                }
            } else if (isDown) {
                when {
                    a_2.a(d_2.a(nativeEvent.keyCode), a_2.d) -> moveSelection(items, indexState, scope, listState, -1)
                    a_2.a(d_2.a(nativeEvent.keyCode), a_2.e) -> moveSelection(items, indexState, scope, listState, 1)
                    a_2.a(d_2.a(nativeEvent.keyCode), a_2.E) || a_2.a(d_2.a(nativeEvent.keyCode), a_2.N) -> moveSelection(items, indexState, scope, listState, -8)
                    a_2.a(d_2.a(nativeEvent.keyCode), a_2.F) || a_2.a(d_2.a(nativeEvent.keyCode), a_2.O) -> moveSelection(items, indexState, scope, listState, 8)
                    // a_2.f marks every channel key hidden, and a_2.g clears the set.
                    a_2.a(d_2.a(nativeEvent.keyCode), a_2.f) -> hiddenKeys.value = items.map { it.key }.toSet()
                    a_2.a(d_2.a(nativeEvent.keyCode), a_2.g) -> hiddenKeys.value = emptySet()
                    a_2.a(d_2.a(nativeEvent.keyCode), a_2.a) -> {
                        // The focused row is read before selectionMode is cleared. After
                        // bulkModifyChannels is started with the visible list and the hidden set,
                        // focus returns to that row only if its key is not in the hidden set.
                        val returnItem = items.getOrNull(indexState.intValue)
                        val inList = visibleItems.value
                        val hidden = hiddenKeys.value
                        viewModel.viewModelScope.launch { viewModel.bulkModifyChannels(inList, hidden) }
                        selectionMode.value = false
                        if (returnItem != null && returnItem.key !in hiddenKeys.value) {
                            focusedKey.value = returnItem.key
                        }
                    }
                }
            }
            return true
        }
        val hot = focusedItem.value
            // While focusedItem is set, a_2.g is consumed on both down and up. Only the down event
            // resets focusedItem to startItem and passes 1 and pendingAction to e1_2.y.
            if (hot != null && a_2.a(d_2.a(nativeEvent.keyCode), a_2.g)) {
            if (d_2.c(nativeEvent) == 2) {
                startItem?.let { focusedItem.value = it }
                e1_2.y(1, pendingAction)
            }
            return true
        }
        if (d_2.c(nativeEvent) == 2 && (a_2.a(d_2.a(nativeEvent.keyCode), a_2.d) || a_2.a(d_2.a(nativeEvent.keyCode), a_2.e))) {
            // Stores the time of the last a_2.d or a_2.e press. The confirm-key check below
            // compares against it.
            lastKeyTime.value = nativeEvent.eventTime
        }
        if (isChannelHot && d_2.c(nativeEvent) == 2 && nativeEvent.repeatCount == 0) {
            // A first confirm press within 250 ms of that navigation press sets the flag.
            // Navigation at 1000 ms and confirm at 1200 ms gives 200 < 250, so it is set; confirm
            // at 1300 ms gives 300, so it is not.
            longPressDetected.value = (nativeEvent.eventTime - lastKeyTime.value) < 250L
        }
        // While the flag is set, every confirm event is consumed, and the release clears the flag.
        // This keeps a confirm press that comes right after navigation from playing or opening the
        // menu.
        if (isChannelHot && longPressDetected.value) {
            if (d_2.c(nativeEvent) == 1) longPressDetected.value = false
            return true
        }
        if (isChannelHot) {
            if (d_2.c(nativeEvent) == 2) {
                // The first down clears repeatHeld and starts a 550 ms timer that opens the menu
                // for startItem. Any older timer is cancelled first, so only one timer can be
                // pending.
                if (nativeEvent.repeatCount == 0) {
                    repeatHeld.value = false
                    longPressJob.value?.cancel()
                    longPressJob.value = scope.launch {
                        delay(550L)
                        repeatHeld.value = true
                        startItem?.let { pendingMenu.value = MenuTarget(it, rangeInfo) }
                    }
                } else if (!repeatHeld.value) {
                    longPressJob.value?.cancel()
                    repeatHeld.value = true
                    startItem?.let {
                        pendingMenu.value = MenuTarget(it, rangeInfo)
                    }
                }
                return true
            }
            if (d_2.c(nativeEvent) == 1) {
                longPressJob.value?.cancel()
                // Press length comes from the event's own timestamps, so the check does not depend
                // on when the timer coroutine ran.
                val duration = nativeEvent.eventTime - nativeEvent.downTime
                when {
                    // The branches are tried in order. If the menu already opened, the release
                    // only clears repeatHeld. A press of 550 ms or more opens the menu in case the
                    // timer did not. With no sources, onFallbackAction runs. Otherwise the channel
                    // plays.
                    repeatHeld.value -> repeatHeld.value = false
                    duration >= 550L -> {
                        repeatHeld.value = true
                        startItem?.let { pendingMenu.value = MenuTarget(it, rangeInfo) }
                        repeatHeld.value = false
                    }
                    !settings.value.hasSources -> onFallbackAction()
                    startItem != null -> {
                        if (viewMode.value == ChannelTab.CHANNEL) {
                            selectedLivePlayback(viewModel, channelSink, outputA, outputB, startItem)
                        } else if (rangeInfo != null) {
                            val program = rangeInfo.program
                            val stopMs = rangeInfo.stopMs
                            val startMs = rangeInfo.startMs
                            // The range is half-open: with start 1000 and stop 2000, position 1500
                            // plays live, but position 2000 does not.
                            if (positionMs.value >= startMs && positionMs.value < stopMs) {
                                selectedLivePlayback(viewModel, channelSink, outputA, outputB, startItem)
                            } else {
                                if (stopMs <= positionMs.value && program != null) {
                                    val catchup = startItem.catchup
                                    val now = positionMs.value
                                    if (catchup != null && startMs < now) {
                                        // A catchup value of 0 days is raised to 1, so the window
                                        // is at least 24 h, which is 86,400,000 ms. The catchup
                                        // path needs an ended program, a catchup value and a start
                                        // before now.
                                        val windowHours = catchup.days.coerceAtLeast(1) * 24L
                                        if (now - startMs <= windowHours * 60 * 60 * 1000) {
                                            if (viewModel.startCatchupPlayback(startItem, program, 0L)) {
                                                outputB.value = true
                                            }
                                            // After a catchup attempt the key is consumed whether
                                            // or not playback started; outputB is set only on
                                            // success.
                                            return true
                                        }
                                    }
                                }
                                // Programs that have not started, or that fall outside the catchup
                                // window or have no catchup, go to pendingSeek instead of playing.
                                pendingSeek.value = MenuTarget(startItem, rangeInfo)
                            }
                        }
                    }
                }
                return true
            }
        }
        // While a gesture is active, a_2.f and a_2.g act only on their first down; repeats and
        // releases are consumed with no effect. a_2.f launches the channel switch, and a_2.g ends
        // the gesture and resets the timeline.
        if ((gestureActive.value) && (a_2.a(d_2.a(nativeEvent.keyCode), a_2.f) || a_2.a(d_2.a(nativeEvent.keyCode), a_2.g))) {
            if (d_2.c(nativeEvent) == 2 && nativeEvent.repeatCount == 0) {
                if (a_2.a(d_2.a(nativeEvent.keyCode), a_2.f)) launchChannelSwitch(scope, gestureStart, settings, viewModel, focusState, outputA, focusRequester)
                else { gestureActive.value = false; resetTimeline(viewMode, positionMs, paging, pageState) }
            }
            return true
        }
        if (a_2.a(d_2.a(nativeEvent.keyCode), a_2.f)) {
            // Either an auto-repeat or the platform's long-press flag counts as a long press.
            val isLongPress = nativeEvent.repeatCount >= 1 || nativeEvent.isLongPress
            if (d_2.c(nativeEvent) == 2) {
                if (!isLongPress) {
                    // A short press is deferred to the release through pendingTap when the tab is
                    // CHANNEL or there is no startItem. In the guide with a startItem, it is
                    // deferred only if the program at the current page offset contains positionMs;
                    // otherwise it syncs at once.
                    if (startItem != null && viewMode.value != ChannelTab.CHANNEL) {
                        val offset = pageState.longValue
                        val at = findProgramAt(pageIndex, startItem, offset)
                        val current = positionMs.value in at.startMs until at.stopMs
                        if (current) { pendingTap.value = true; return true }
                    } else { pendingTap.value = true; return true }
                }
                // Long-press repeats are throttled to one sync per 320 ms, measured from
                // lastRelease. For repeats at t, t+100 and t+330, only t and t+330 act. A short
                // press that syncs at once does not update lastRelease.
                if (!isLongPress || (nativeEvent.eventTime - lastRelease.value) >= 320L) { if (isLongPress) lastRelease.value = nativeEvent.eventTime; pendingTap.value = false; syncPlaybackPosition(startItem, viewMode, positionMs, pageState, pageIndex, outputA, paging, gestureActive, scope, gestureStart, settings, viewModel, focusState, focusRequester, isLongPress) }
            } else if (d_2.c(nativeEvent) == 1 && pendingTap.value) {
                // A deferred tap runs once, on release, as a short press.
                pendingTap.value = false
                syncPlaybackPosition(startItem, viewMode, positionMs, pageState, pageIndex, outputA, paging, gestureActive, scope, gestureStart, settings, viewModel, focusState, focusRequester, false)
            }
            return true
        }
        if (d_2.c(nativeEvent) == 2) {
            // Despite its name, paused records whether this down event was consumed; any key not
            // listed leaves it false, so the event falls through to return false.
            val paused: Boolean
            when {
                a_2.a(d_2.a(nativeEvent.keyCode), a_2.d) -> { moveSelection(items, indexState, scope, listState, -1); paused = true }
                a_2.a(d_2.a(nativeEvent.keyCode), a_2.e) -> { moveSelection(items, indexState, scope, listState, 1); paused = true }
                a_2.a(d_2.a(nativeEvent.keyCode), a_2.E) || a_2.a(d_2.a(nativeEvent.keyCode), a_2.N) -> { moveSelection(items, indexState, scope, listState, -8); paused = true }
                a_2.a(d_2.a(nativeEvent.keyCode), a_2.F) || a_2.a(d_2.a(nativeEvent.keyCode), a_2.O) -> { moveSelection(items, indexState, scope, listState, 8); paused = true }
                a_2.a(d_2.a(nativeEvent.keyCode), a_2.g) -> { alignTimeline(startItem, viewMode, positionMs, pageState, pageIndex, outputA, paging); paused = true }
                a_2.a(d_2.a(nativeEvent.keyCode), a_2.L) -> {
                    // a_2.L repeats alignTimeline four times, and a_2.K repeats
                    // syncPlaybackPosition four times as long presses; these are larger steps than
                    // the single-step a_2.g and a_2.f keys.
                    repeat(4) { alignTimeline(startItem, viewMode, positionMs, pageState, pageIndex, outputA, paging) }
                    paused = true
                }
                a_2.a(d_2.a(nativeEvent.keyCode), a_2.K) -> {
                    repeat(4) { syncPlaybackPosition(startItem, viewMode, positionMs, pageState, pageIndex, outputA, paging, gestureActive, scope, gestureStart, settings, viewModel, focusState, focusRequester, true) }
                    paused = true
                }
                a_2.a(d_2.a(nativeEvent.keyCode), a_2.C) || a_2.a(d_2.a(nativeEvent.keyCode), a_2.M) -> {
                    if (startItem != null) pendingMenu.value = MenuTarget(startItem, rangeInfo)
                    paused = true
                }
                // The settings flag is set before onExit runs.
                a_2.a(d_2.a(nativeEvent.keyCode), a_2.D) -> { PlayerSettingsFlow.flow.value = true; onExit(); paused = true }
                // Subtracting KEYCODE_0 gives the digit, so KEYCODE_7 appends "7". At most five
                // digits are kept; a sixth digit is consumed but dropped.
                nativeEvent.keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> { if (typedBuffer.value.length < 5) typedBuffer.value += (nativeEvent.keyCode - KeyEvent.KEYCODE_0).toString(); paused = true }
                // Plays the channel stored as previousChannelKey; if findChannelById returns null,
                // the key is still consumed and nothing plays.
                nativeEvent.keyCode == KeyEvent.KEYCODE_LAST_CHANNEL -> { val providerSettings = viewModel.providerSettings.value; viewModel.findChannelById(providerSettings.previousChannelKey)?.let { selectedLivePlayback(viewModel, channelSink, outputA, outputB, it) }; paused = true }
                else -> paused = false
            }
            if (paused) {
                return true
            }
        }
        // Up events that no earlier branch handled, and unlisted keys, are not consumed.
        return false
    }

    companion object {
        // Moves the item at [from] to [to] and keeps selection and scroll position on it
        @JvmStatic
        fun moveItem(
            from: Int,
            itemList: MutableState<List<LiveChannel>>,
            index: MutableIntState,
            scope: CoroutineScope,
            listState: f0_2,
            to: Int
        ) {
            // Negative indices, a target past the end, or a target equal to the source leave the
            // list, selection and scroll unchanged.
            if (from >= 0 && to >= 0) {
                if (to < itemList.value.size && to != from) {
                    val list = itemList.value.toMutableList()
                    // Removes first and then inserts into the shorter list. For [A,B,C,D] with
                    // from 1 and to 3, this gives [A,C,D] and then [A,C,D,B].
                    list.add(to, list.removeAt(from))
                    // Assigning a new list object, rather than changing the old one in place, is
                    // what notifies observers of the state.
                    itemList.value = list
                    selectIndex(to, index)
                    scrollToIndex(scope, listState, to)
                }
            }
        }
    }
}
