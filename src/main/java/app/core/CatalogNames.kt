package app.core

import app.playback.PlaybackController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** A catalog entry as name matching reads it: its name and its other names. */
class CatalogEntry(val name: String, val aliases: List<String>)

object NameMatcher {
    /** What separates the words of a name. */
    val SEPARATORS = Regex("[\\s._\\-|:]+")
}

/** Waits until [endTime], then pauses the controller's player and clears the timer. */
@Suppress("UNUSED_PARAMETER")
class SleepTimerTask(private val endTime: Long, private val controller: PlaybackController, continuation: Any?, kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(endTime - System.currentTimeMillis())
        controller.player?.pause()
        controller.sleepTimerEndsAt.value = null
    }
}
