/*
 * Restores a saved list or moves focus to the selected channel, depending on which constructor
 * built the object. In mode 0, run() puts previousList back into newList. If the query key sits at
 * a different index in the old and restored lists, it passes state.j the current value of
 * state.e.b.h() shifted by that distance, then calls a() on the entry of backupQuery for the
 * query. In mode 1, it works out the selected channel's row in the layout, passes state.j an
 * earlier index when that row is not in the visible rows, and then tries the focus requester up to
 * four times. run() suspends, so it must be called from a coroutine.
 */
package app.autoplay

import app.livetv2.LiveTvSettings
import app.ui3.ChannelViewModel
import app.ui3.LiveTvUiState
import b2.z_2
import app.lazylayout.f0_2
import app.lazylayout.t_2
import g1.b1
import g1.d3_2
import g1.i1_2
import kotlin.coroutines.coroutineContext

/**
 * The first secondary constructor sets mode 0 and the second sets mode 1. Fields the chosen mode
 * does not use stay null, and run() reads the ones it needs with !!.
 */
internal class SearchSelectionLambda private constructor(
    private val mode: Int,
    private val state: f0_2,
    private val newList: i1_2<List<String>>?,
    private val previousList: List<String>?,
    private val previousQuery: i1_2<String?>?,
    private val backupQuery: Map<String, z_2>?,
    private val viewModel: ChannelViewModel?,
    private val uiState: d3_2<LiveTvUiState>?,
    private val settings: d3_2<LiveTvSettings>?,
    private val focusRequester: z_2?
) {
    constructor(
        newList: i1_2<List<String>>,
        previousList: List<String>,
        state: f0_2,
        previousQuery: i1_2<String?>,
        backupQuery: Map<String, z_2>
    ) : this(0, state, newList, previousList, previousQuery, backupQuery, null, null, null, null)

    constructor(
        viewModel: ChannelViewModel,
        state: f0_2,
        uiState: d3_2<LiveTvUiState>,
        settings: d3_2<LiveTvSettings>,
        focusRequester: z_2
    ) : this(1, state, null, null, null, null, viewModel, uiState, settings, focusRequester)

    suspend fun run() {
        when (mode) {
            0 -> {
                // The list is replaced before any check, so the restore still happens when one of
                // the early returns below is taken.
                val oldList = newList!!.value
                newList.value = previousList!!
                val query = previousQuery!!.value
                // An identical list instance means no key moved, so there is nothing to shift.
                if (query == null || oldList === previousList) return
                val oldIdx = oldList.indexOf(query)
                val newIdx = previousList.indexOf(query)
                if (oldIdx < 0 || newIdx < 0 || oldIdx == newIdx) return
                // Shift the scroll position by the distance the selected key moved
                val delta = newIdx - oldIdx
                // For example, a current value of 10 and a key that moved from index 4 to 7 gives
                // 13, which is clamped to 11 for a 12-item list. The floor of 0 on the upper bound
                // keeps the range valid when the list is empty.
                val newScroll = (state.e.b.h() + delta)
                    .coerceIn(0, (previousList.size - 1).coerceAtLeast(0))
                // Exceptions from state.j are swallowed so that the backupQuery step still runs.
                try {
                    state.j(newScroll, state.e.c.h())
                } catch (e: Exception) {
                }
                b1.a(coroutineContext).k { }
                // A query with no entry yields null, and any failure from a() is ignored.
                runCatching { backupQuery!![query]?.a() }
            }
            else -> {
                val requester = focusRequester!!
                repeat(2) { b1.a(coroutineContext).k { } }
                val channels = uiState!!.value.channels
                val selectedId = uiState.value.selectedId
                val groupByCategory = settings!!.value.groupByCategory
                val collapsedGroups = viewModel!!.collapsedGroups.value
                // The "__search__" entry never counts toward a row.
                val visibleChannels = channels.filter { it.id != "__search__" }
                val groups = visibleChannels.mapNotNull { it.group }.distinct()
                // Row of the selected channel; when grouped, ungrouped channels come first
                // and every group adds a header row, collapsed groups hide their channels
                val selectedRow = run {
                    // Grouping applies only when the setting is on and there are at least two
                    // distinct groups. Otherwise the rows follow the plain list order.
                    if (groupByCategory && groups.size > 1) {
                        var row = 0
                        for (channel in visibleChannels) {
                            if (channel.group == null) {
                                if (channel.id == selectedId) return@run row
                                row++
                            }
                        }
                        for (group in groups) {
                            // For example, two ungrouped channels take rows 0 and 1, group A's
                            // header takes row 2, and A's first channel takes row 3.
                            row++
                            if (!collapsedGroups.contains(group)) {
                                for (channel in visibleChannels) {
                                    if (channel.group == group) {
                                        if (channel.id == selectedId) return@run row
                                        row++
                                    }
                                }
                            }
                        }
                    } else {
                        var row = 0
                        for (channel in visibleChannels) {
                            if (channel.id == selectedId) return@run row
                            row++
                        }
                    }
                    -1
                }
                // An unmatched selection falls back to row 0.
                val targetRow = selectedRow.coerceAtLeast(0)
                // The cast throws if any item is not a t_2.
                val visibleRows = state.h().k.map { (it as t_2).a }
                if (!visibleRows.contains(targetRow)) {
                    // The index passed is three rows before the target, floored at 0.
                    runCatching { state.j((targetRow - 3).coerceAtLeast(0), 0) }
                }
                // Try to focus the selected channel, scrolling back to it between attempts
                repeat(4) {
                    repeat(3) { b1.a(coroutineContext).k { } }
                    // The loop returns on the first success. After four failures, run() ends
                    // without throwing.
                    if (runCatching { requester.a() }.isSuccess) return
                    runCatching { state.j((targetRow - 3).coerceAtLeast(0), 0) }
                }
            }
        }
    }
}
