package epg

import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A programme as one line for the player's options sheet: its times and title. */
object EpgText {
    @JvmStatic
    fun describe(program: EpgProgram, channel: LiveChannel): String {
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        return format.format(Date(program.startMs)) + "\u2013" + format.format(Date(program.stopMs)) + " " + program.title
    }
}
