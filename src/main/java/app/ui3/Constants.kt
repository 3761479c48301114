package app.ui3

import app.livetv2.ChannelGroup
import g1.d3_2
import g1.p1_2

/** Helpers of the live TV side panel's key handling (groups, schedule and dates columns). */
object Constants {
    /** Moves the group cursor to [index] (kept inside the list) and shows that group's channels. */
    @JvmStatic
    fun selectGroup(groups: List<ChannelGroup>, controller: ChannelViewModel, groupIndex: p1_2, index: Int) {
        if (groups.isEmpty()) return
        val i = index.coerceIn(0, groups.lastIndex)
        groupIndex.i(i)
        controller.selectGroup(groups[i].id)
    }

    /**
     * Moves the schedule cursor [delta] rows, kept inside the list; a day heading is stepped over
     * in the same direction when there is a programme beyond it.
     */
    @JvmStatic
    fun moveProgramFocus(rows: List<*>, index: p1_2, delta: Int) {
        if (rows.isEmpty()) return
        var i = (index.h() + delta).coerceIn(0, rows.lastIndex)
        val step = if (delta < 0) -1 else 1
        while (rows[i] !is ShowKey && i + step in rows.indices) i += step
        if (rows[i] !is ShowKey) {
            // Nothing further that way: the nearest programme the other way.
            while (rows[i] !is ShowKey && i - step in rows.indices) i -= step
        }
        index.i(i)
    }

    /** The panel's clock. */
    @JvmStatic
    fun currentTimeMs(time: d3_2<Long>): Long = time.value

    /** Picks date [index] and moves the schedule cursor to that day's first programme. */
    @JvmStatic
    fun selectDate(dates: List<*>, rows: List<*>, dateIndex: p1_2, rowIndex: p1_2, index: Int) {
        if (dates.isEmpty()) return
        val i = index.coerceIn(0, dates.lastIndex)
        dateIndex.i(i)
        val day = dates[i] as? Day ?: return
        val first = rows.indexOfFirst { it is ShowKey && it.dayStart == day.dayStart }
        if (first >= 0) rowIndex.i(first)
    }

    /**
     * Keeps [listState] at row [index] (compiled form, as [ThemedScreenContent] re-runs it): each new
     * index scrolls the list there.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun themedScreen(listState: app.lazylayout.LazyListState, index: Int, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x1d4e7b35)
        androidx.compose.runtime.internal.invokeComposable({
            androidx.compose.runtime.LaunchedEffect(index) { listState.scrollToItem(index) }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ThemedScreenContent(listState, index, changed) as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }

    /**
     * The time label of [channel]'s programme airing at [position] among [programs] (compiled form, as
     * [TimeLabelContent] re-runs it): its start and end and title, marked while [isPlaying].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun timeLabel(channel: app.livetv2.LiveChannel, programs: List<*>, position: Long, isPlaying: Boolean, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x5e1c3a27)
        androidx.compose.runtime.internal.invokeComposable({
            val program = programs.filterIsInstance<app.livetv2.EpgProgram>().firstOrNull { position >= it.startMs && position < it.stopMs }
            if (program != null) {
                androidx.compose.material3.Text(
                    text = (if (isPlaying) "> " else "") + formatRange(program.startMs, program.stopMs, false) + "  " + program.title,
                )
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            TimeLabelContent(channel, programs, position, isPlaying, changed) as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }
}
