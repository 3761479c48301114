package app.playback2

import app.speedtest.StreamsUpdate
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds a job together with its state flow and the last values it produced.
 */
class SyncState(val state: MutableStateFlow<Any>) {
    var job: Job? = null
    /**
     * Volatile so a flag change is seen across threads without locking.
     */
    @Volatile var active: Boolean = false
    var lastTimestamp: Long? = null
    var lastResult: StreamsUpdate? = null
}
