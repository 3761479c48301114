package app.playback

import androidx.media3.common.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/** The player's controller as the sleep timer uses it: the timer's end time and job, run on [scope]; [player] pauses at the end. */
class PlaybackController(val scope: CoroutineScope, val player: Player?) {
    val sleepTimerEndsAt = MutableStateFlow<Long?>(null)
    var sleepTimerJob: Job? = null
}
