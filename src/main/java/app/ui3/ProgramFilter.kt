/*
 * For mode 0, pairs each channel with its airing and following program at time, then filters,
 * sorts and caps the list per settings; any other mode just bundles tier, auth state and time into
 * a Triple. first and second must match the mode's expected types or the casts throw.
 */
package app.ui3

import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import app.livetv2.LiveTvSettings
import app.ui.helpers.matchesTitlePattern
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.MemberTier

class ProgramFilter(private val mode: Int, private val time: Long, private val first: Any?, private val second: Any?) {
    operator fun invoke(): Any? {
        if (mode != 0) {
            return kotlin.Triple(first as MemberTier, second as AuthState, time)
        }
        val (channels, settings) = first as Pair<List<LiveChannel>, LiveTvSettings>
        val programsByChannel = second as Map<String, List<EpgProgram>>
        return if (channels.isEmpty()) emptyList() else channels.map { channel ->
            val programs = programsByChannel[channel.key].orEmpty()
            // Half-open window: with start 100 and stop 200, time 200 is not current.
            val current = programs.firstOrNull { time in it.startMs until it.stopMs }
            // With nothing airing, next is the first program in list order starting at or after
            // time.
            val next = programs.firstOrNull { it.startMs >= (current?.stopMs ?: time) }
            ChannelProgram(channel, current, next)
        }
            .let { list ->
                if (settings.homeRowOpensGuide) list.filter { it.current?.let { p -> !matchesTitlePattern(p.title) } == true }
                else list
            }
            .let { list ->
                when (settings.homeRowSort) {
                    "number" -> list.sortedWith(SortComparator(3))
                    "ending" -> list.sortedWith(SortComparator(4))
                    else -> list
                }
            }
            .let { if (settings.homeRowLimit > 0) it.take(settings.homeRowLimit) else it }
    }

}
