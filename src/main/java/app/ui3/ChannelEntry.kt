package app.ui3

import app.livetv2.EpgProgram
import app.livetv2.LiveChannel

/** One channel of the home screen's live row with what is on now and next. */
data class ChannelEntry(
    val channel: LiveChannel,
    val current: Slot?,
    val next: Slot?,
) {
    /** A guide programme as the row shows it. */
    data class Slot(val title: String, val startTime: Long, val endTime: Long) {
        /** Share of the programme elapsed at [now], 0 to 1. */
        fun progress(now: Long): Float {
            val duration = (endTime - startTime).coerceAtLeast(1L)
            return ((now - startTime).toFloat() / duration).coerceIn(0f, 1f)
        }

        companion object {
            fun of(program: EpgProgram) = Slot(program.title, program.startMs, program.stopMs)
        }
    }
}
