package state

import app.ui3.SheetType

/**
 * Sets a state of the live TV player (PlayerOverlay): 13 opens the stream info sheet, 14 the sleep timer,
 * 21 the audio, 22 the subtitle and 23 the aspect ratio sheet; 16-19 close a sheet; 20 closes the channel list.
 */
class StateAction(private val kind: Int, private val state: g1.i1_2<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as g1.i1_2<Any?>).value = when (kind) {
            13 -> SheetType.STREAM_INFO
            14 -> SheetType.SLEEP
            20 -> false
            21 -> SheetType.AUDIO
            22 -> SheetType.SUBTITLES
            23 -> SheetType.SCREEN_SIZE
            else -> SheetType.NONE
        }
    }
}
