package app.livetv

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/** Flag that callers of [awaitIdle] wait on until it is cleared. */
object BusyGate {

    val busy = MutableStateFlow(false)

    suspend fun awaitIdle() {
        // Already idle returns at once; otherwise suspends until busy next becomes false.
        if (busy.value) busy.first { !it }
    }
}
