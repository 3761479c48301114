/*
 * Publishes the wall-clock time into a Compose state in an endless loop, waking at each minute
 * boundary in mode 0 and at each second boundary otherwise.
 */
package app.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.ranges.coerceAtLeast

class ClockTicker(private val mode: Int, private val clock: MutableState<Long>) {
    suspend fun tick() {
        while (true) {
            val millis = System.currentTimeMillis()
            clock.value = millis
            // Wake up at the next minute (mode 0) or second boundary.
            val intervalMs = if (mode == 0) 60000L else 1000L
            val deltaToNext = intervalMs - (millis % intervalMs)
            val safeDelay = if (mode == 0) {
                // The floors keep a near-boundary wake from spinning: at 59,500 ms into a minute
                // the 500 ms delta becomes 1000 ms.
                deltaToNext.coerceAtLeast(1000L)
            } else {
                deltaToNext.coerceAtLeast(250L)
            }
            delay(safeDelay)
        }
    }
}
