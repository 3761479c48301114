package app.ui3

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import app.lazylayout.f0_2
import app.livetv2.LiveChannel
import g1.MutableIntState
import g1.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/*
 * The channel list's key steps (KeyHandler): moving the selection, playing the chosen channel, the
 * guide timeline (RIGHT steps it forward, LEFT back) and the group panel at the left (LEFT past
 * the list's start opens it, RIGHT closes it).
 */

/** One step of the guide timeline: the guide is laid out in half-hour slots. */
const val GUIDE_STEP_MS: Long = 30L * 60L * 1000L

/** How far the guide reaches back from the slot airing now (for catch-up programmes). */
const val GUIDE_BACK_MS: Long = 7L * 24L * 60L * 60L * 1000L

/** The start of the half-hour slot that holds [timeMs]. */
fun guideSlotStart(timeMs: Long): Long = timeMs - Math.floorMod(timeMs, GUIDE_STEP_MS)

/** Selects row [to] of the list. */
fun selectIndex(to: Int, index: MutableIntState) {
    index.intValue = to
}

/** Scrolls the list so that row [to] is shown. */
fun scrollToIndex(scope: CoroutineScope, listState: f0_2, to: Int) {
    scope.launch { listState.scrollToItem(to) }
}

/**
 * Moves the selection [delta] rows (negative: up), clamped to the list's ends, and scrolls to it.
 * An empty list keeps row 0.
 */
fun moveSelection(items: List<LiveChannel>, index: MutableIntState, scope: CoroutineScope, listState: f0_2, delta: Int) {
    if (items.isEmpty()) return
    val to = (index.intValue + delta).coerceIn(0, items.lastIndex)
    if (to == index.intValue) return
    selectIndex(to, index)
    scrollToIndex(scope, listState, to)
}

/**
 * Plays [channel] live: the view model tunes to it, [channelSink] holds its key, [groupSink] the
 * group it is remembered under (all channels when that group exists) and [playerShown] turns the
 * full-screen player on.
 */
fun selectedLivePlayback(
    viewModel: ChannelViewModel,
    channelSink: MutableState<String?>,
    groupSink: MutableState<String?>,
    playerShown: MutableState<Boolean>,
    channel: LiveChannel,
) {
    viewModel.playChannel(channel)
    channelSink.value = channel.key
    groupSink.value = viewModel.channelListState.value.resolveGroupId(channel)
    playerShown.value = true
}

/**
 * The guide block of [channel] at [atMs]: its half-hour slot. [pageIndex] is the guide page shown
 * (unused for the lookup).
 */
@Suppress("UNUSED_PARAMETER")
fun findProgramAt(pageIndex: State<Int?>, channel: LiveChannel, atMs: Long): GuideBlock {
    val start = guideSlotStart(atMs)
    return GuideBlock(start, start + GUIDE_STEP_MS, null)
}

/**
 * Back to the channel list with the guide at now: [positionMs] is the clock, [pageState] the time
 * the guide has focused, [paging] the steps taken away from now.
 */
fun resetTimeline(viewMode: MutableState<ChannelTab>, positionMs: MutableState<Long>, paging: MutableLongState, pageState: MutableLongState) {
    val now = System.currentTimeMillis()
    viewMode.value = ChannelTab.CHANNEL
    positionMs.value = now
    pageState.longValue = now
    paging.longValue = 0L
}

/**
 * RIGHT: from the channel list into the guide of the selected channel at the programme on now;
 * in the guide, on to the next slot.
 */
@Suppress("UNUSED_PARAMETER")
fun alignTimeline(
    channel: LiveChannel?,
    viewMode: MutableState<ChannelTab>,
    positionMs: MutableState<Long>,
    pageState: MutableLongState,
    pageIndex: State<Int?>,
    groupSink: MutableState<String?>,
    paging: MutableLongState,
) {
    if (channel == null) return
    if (viewMode.value == ChannelTab.CHANNEL) {
        val now = System.currentTimeMillis()
        viewMode.value = ChannelTab.PROGRAM
        positionMs.value = now
        pageState.longValue = now
        paging.longValue = 0L
        return
    }
    pageState.longValue = findProgramAt(pageIndex, channel, pageState.longValue).stopMs
    paging.longValue += 1
}

/**
 * LEFT: in the guide, back to the previous slot, at most [GUIDE_BACK_MS] before now; a short press
 * on the slot airing now ([positionMs], the clock) goes back to the channel list. In the channel
 * list it opens the group panel ([gestureActive]) and focuses the group shown. A held key
 * ([isLongPress]) only steps the guide.
 */
fun syncPlaybackPosition(
    channel: LiveChannel?,
    viewMode: MutableState<ChannelTab>,
    positionMs: MutableState<Long>,
    pageState: MutableLongState,
    pageIndex: State<Int?>,
    groupSink: MutableState<String?>,
    paging: MutableLongState,
    gestureActive: MutableState<Boolean>,
    scope: CoroutineScope,
    gestureStart: MutableState<Boolean>,
    settings: MutableState<LiveTvUiState>,
    viewModel: ChannelViewModel,
    groupListState: f0_2,
    groupFocus: b2.z_2,
    isLongPress: Boolean,
) {
    if (viewMode.value == ChannelTab.PROGRAM && channel != null) {
        val now = positionMs.value
        val block = findProgramAt(pageIndex, channel, pageState.longValue)
        val airing = now >= block.startMs && now < block.stopMs
        if (airing && !isLongPress) {
            resetTimeline(viewMode, positionMs, paging, pageState)
            return
        }
        val target = findProgramAt(pageIndex, channel, block.startMs - 1).startMs
        if (target < guideSlotStart(now) - GUIDE_BACK_MS) return
        pageState.longValue = target
        paging.longValue -= 1
        return
    }
    if (isLongPress) return
    gestureActive.value = true
    launchChannelSwitch(scope, gestureStart, settings, viewModel, groupListState, groupSink, groupFocus)
}

/**
 * Focuses the group panel at the group shown: [groupSink] holds it, [gestureStart] says the panel
 * took the focus, and the panel's list scrolls to the group.
 */
@Suppress("UNUSED_PARAMETER")
fun launchChannelSwitch(
    scope: CoroutineScope,
    gestureStart: MutableState<Boolean>,
    settings: MutableState<LiveTvUiState>,
    viewModel: ChannelViewModel,
    groupListState: f0_2,
    groupSink: MutableState<String?>,
    groupFocus: b2.z_2,
) {
    val state = settings.value
    groupSink.value = state.selectedGroupId
    gestureStart.value = true
    val index = state.groups.indexOfFirst { it.id == state.selectedGroupId }.coerceAtLeast(0)
    scope.launch {
        groupListState.scrollToItem(index)
        groupFocus.requestFocus()
    }
}

/** Set when a key asks to leave the channel list for search (KeyHandler's search key). */
object PlayerSettingsFlow {
    @JvmField
    val flow = kotlinx.coroutines.flow.MutableStateFlow(false)

    /** The text the last guide or list selection anchored navigation on (ActionCallback kinds 5-8). */
    @JvmField
    var navigationAnchor: String? = null

    fun captureNavigationAnchor(anchor: String) {
        navigationAnchor = anchor
    }

    /** The matched text as a flow of that one value (MappingFunction kind 27). */
    fun toFlow(value: String): kotlinx.coroutines.flow.Flow<String> = kotlinx.coroutines.flow.flowOf(value)
}
