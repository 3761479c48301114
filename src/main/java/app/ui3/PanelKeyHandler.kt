/*
 * Key handler for a panel whose current page, CHANNELS, GROUPS, SCHEDULE or DATES, lives in
 * pageState. On key-down it first writes channelIndex.h() plus one through channelIndex.i. It then
 * acts on the current page: it moves that page's index holders, switches pages, or asks
 * ChannelViewModel to play a channel or a catch-up program. Each of the four page branches returns
 * true. Other event types, and any other pageState value, reach a final check that returns true
 * only for a fixed set of keys.
 */
package app.ui3

import app.domain.playback.LivePlaybackState
import app.livetv2.ChannelGroup
import app.livetv2.LiveChannel
import g1.d3_2
import g1.i1_2
import g1.p1_2
import o2.a_2
import o2.b_2
import o2.d_2

class PanelKeyHandler(
    private val items: List<*>,
    private val groups: List<ChannelGroup>,
    private val selectedGroup: LiveChannel?,
    private val onSelect: () -> Unit,
    private val channels: List<*>,
    private val channelIndex: p1_2,
    private val pageState: i1_2<CarouselItem>,
    private val dateIndex: p1_2,
    private val groupState: i1_2<LoadResult>,
    private val groupIndex: p1_2,
    private val scheduleState: i1_2<LiveChannel?>,
    private val controller: ChannelViewModel,
    private val userState: d3_2<LivePlaybackState>,
    private val channelList: List<*>,
    private val channelIndexState: p1_2,
    private val range: ShowKey?,
    private val timeState: d3_2<Long>,
    private val pairState: i1_2<Pair<*, *>?>,
    private val focusIndex: p1_2
) : (b_2) -> Boolean {
    override fun invoke(arg: b_2): Boolean {
        val arg = arg.a
        val c = d_2.c(arg)
        // 2 is the key-down event type
        if (c == 2) {
            // This runs on every key-down, whatever the page or key, before any branch below.
            channelIndex.i(channelIndex.h() + 1)
            // l1 groups three key codes that every page branch handles as one action.
            val l1 = a_2.a(d_2.a(arg.keyCode), a_2.h) ||
                    a_2.a(d_2.a(arg.keyCode), a_2.r) ||
                    a_2.a(d_2.a(arg.keyCode), a_2.G)
            when (pageState.value) {
                CarouselItem.CHANNELS -> {
                    if (a_2.a(d_2.a(arg.keyCode), a_2.d)) {
                        // Step back with wrap-around: from 0 the value becomes items.lastIndex, so
                        // 5 items gives 4. coerceAtLeast(0) turns an empty list's -1 into 0.
                        val prev = dateIndex.h() - 1
                        dateIndex.i((if (prev < 0) items.lastIndex else prev).coerceAtLeast(0))
                    } else if (a_2.a(d_2.a(arg.keyCode), a_2.e)) {
                        // Step forward with wrap-around. With an empty list lastIndex is -1, so
                        // next is never within range and 0 is stored.
                        val next = dateIndex.h() + 1
                        dateIndex.i(if (next <= items.lastIndex) next else 0)
                    } else if (a_2.a(d_2.a(arg.keyCode), a_2.E) || a_2.a(d_2.a(arg.keyCode), a_2.N)) {
                        // Jumps of 8 clamp rather than wrap, so 5 - 8 gives 0.
                        dateIndex.i((dateIndex.h() - 8).coerceAtLeast(0))
                    } else if (a_2.a(d_2.a(arg.keyCode), a_2.F) || a_2.a(d_2.a(arg.keyCode), a_2.O)) {
                        // This clamps to the last index, or to 0 for an empty list. For example,
                        // 10 items at 6 gives min(14, 9) = 9.
                        dateIndex.i((dateIndex.h() + 8).coerceAtMost((items.size - 1).coerceAtLeast(0)))
                    } else if (a_2.a(d_2.a(arg.keyCode), a_2.f)) {
                        // GROUPS opens on the group whose id matches selectedGroupId, or on the
                        // first group when none matches.
                        val idx = groups.indexOfFirst { it.id == (groupState.value as LoadResult).selectedGroupId }
                        groupIndex.i(if (idx >= 0) idx else 0)
                        pageState.value = CarouselItem.GROUPS
                    } else if (a_2.a(d_2.a(arg.keyCode), a_2.g)) {
                        if (selectedGroup != null) {
                            scheduleState.value = selectedGroup
                            pageState.value = CarouselItem.SCHEDULE
                        }
                    } else if (l1) {
                        // Playback starts only when userState's channelKey differs from the
                        // selected key, so reselecting the playing channel just calls onSelect.
                        if (selectedGroup != null) {
                            val state = userState.value as LivePlaybackState
                            if (state.channelKey != selectedGroup.key) {
                                controller.playChannel(selectedGroup)
                            }
                            onSelect()
                        }
                    } else if (a_2.a(d_2.a(arg.keyCode), a_2.a)) {
                        onSelect()
                    }
                    return true
                }

                CarouselItem.GROUPS -> {
                    if (a_2.a(d_2.a(arg.keyCode), a_2.d)) {
                        // Constants.selectGroup receives the unclamped neighbour index, for
                        // example -1 from 0; nothing is clamped here.
                        Constants.selectGroup(groups, controller, groupIndex, groupIndex.h() - 1)
                    } else if (a_2.a(d_2.a(arg.keyCode), a_2.e)) {
                        Constants.selectGroup(groups, controller, groupIndex, groupIndex.h() + 1)
                    } else if (a_2.a(d_2.a(arg.keyCode), a_2.g) || l1 || a_2.a(d_2.a(arg.keyCode), a_2.a)) {
                        pageState.value = CarouselItem.CHANNELS
                    }
                    return true
                }

                CarouselItem.SCHEDULE -> {
                    if (a_2.a(d_2.a(arg.keyCode), a_2.d)) {
                        // Each SCHEDULE move passes the same list and holder; only the step of ±1
                        // or ±8 changes.
                        Constants.moveProgramFocus(channelList, channelIndexState, -1)
                    } else if (a_2.a(d_2.a(arg.keyCode), a_2.e)) {
                        Constants.moveProgramFocus(channelList, channelIndexState, 1)
                    } else if (a_2.a(d_2.a(arg.keyCode), a_2.E) || a_2.a(d_2.a(arg.keyCode), a_2.N)) {
                        Constants.moveProgramFocus(channelList, channelIndexState, -8)
                    } else if (a_2.a(d_2.a(arg.keyCode), a_2.F) || a_2.a(d_2.a(arg.keyCode), a_2.O)) {
                        Constants.moveProgramFocus(channelList, channelIndexState, 8)
                    } else if (a_2.a(d_2.a(arg.keyCode), a_2.g)) {
                        // DATES opens only when channels is non-empty, because that branch clamps
                        // against channels.lastIndex.
                        if (channels.isNotEmpty()) pageState.value = CarouselItem.DATES
                    } else if (a_2.a(d_2.a(arg.keyCode), a_2.f) || a_2.a(d_2.a(arg.keyCode), a_2.a)) {
                        pageState.value = CarouselItem.CHANNELS
                    } else if (l1) {
                        // A missing schedule value or range still returns true.
                        val item = scheduleState.value ?: return true
                        val r = range ?: return true
                        val program = r.program
                        val stop = program.stopMs
                        val start = program.startMs
                        // There are three outcomes: start ≤ now < stop plays live, a past program
                        // inside the catch-up window plays catch-up, and a future program is
                        // stored in pairState. The start test reads
                        // Constants.currentTimeMs(timeState), while the other tests read
                        // timeState.value.
                        if (Constants.currentTimeMs(timeState) >= start && timeState.value < stop) {
                            controller.playChannel(item)
                            onSelect()
                        } else {
                            if (stop <= timeState.value) {
                                val catchup = item.catchup
                                val now = timeState.value
                                if (catchup != null && start < now) {
                                    // catchup.days is raised to at least 1 and turned into
                                    // milliseconds, so 0 or 1 gives 86,400,000 and 3 gives
                                    // 259,200,000.
                                    val delayHours = catchup.days.coerceAtLeast(1)
                                    val delayMs = delayHours * 24L * 60 * 60 * 1000
                                    if ((now - start) <= delayMs) {
                                        // Inside the window the handler returns true whatever
                                        // playCatchup returns; onSelect runs only when it returns
                                        // true.
                                        if (controller.playCatchup(item, program, 0L)) {
                                            onSelect()
                                        }
                                        return true
                                    }
                                }
                            }
                            // A past program that fails the catch-up checks also reaches this
                            // point, but only a program starting after now is stored.
                            if (start > timeState.value) {
                                pairState.value = item to program
                            }
                        }
                    }
                    return true
                }

                CarouselItem.DATES -> {
                    if (a_2.a(d_2.a(arg.keyCode), a_2.d)) {
                        // DATES clamps instead of wrapping, so a back press at 0 stays at 0.
                        Constants.selectDate(
                            channels,
                            channelList,
                            focusIndex,
                            channelIndexState,
                            (focusIndex.h() - 1).coerceAtLeast(0)
                        )
                    } else if (a_2.a(d_2.a(arg.keyCode), a_2.e)) {
                        Constants.selectDate(
                            channels,
                            channelList,
                            focusIndex,
                            channelIndexState,
                            (focusIndex.h() + 1).coerceAtMost(channels.lastIndex)
                        )
                    } else if (a_2.a(d_2.a(arg.keyCode), a_2.f) || l1 || a_2.a(d_2.a(arg.keyCode), a_2.a)) {
                        pageState.value = CarouselItem.SCHEDULE
                    }
                    return true
                }
            }
        }
        // This returns true for l1's keys or a_2.a and false for every other key.
        return a_2.a(d_2.a(arg.keyCode), a_2.h) ||
                a_2.a(d_2.a(arg.keyCode), a_2.r) ||
                a_2.a(d_2.a(arg.keyCode), a_2.G) ||
                a_2.a(d_2.a(arg.keyCode), a_2.a)
    }
}
