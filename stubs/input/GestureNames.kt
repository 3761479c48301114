// Stand-in for the UI toolkit (Compose foundation gestures under the renamed package input), written for this
// project: awaitWithTimeout is awaitTouchSlopOrCancellation inside withTimeoutOrNull — it waits, for at most
// timeMillis, for the first pointer to move past the touch slop; then it hands the change and the distance moved
// to onSlop and returns the change. It returns null on timeout or when the pointer is lifted first.
package input

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.platform.DefaultViewConfiguration
import pointer.PointerScope

suspend fun PointerScope.awaitWithTimeout(timeMillis: Long, onSlop: (PointerInputChange, Offset) -> Unit): PointerInputChange? =
    owner.withTimeoutOrNull(timeMillis) {
        val start = currentEvent.changes.firstOrNull()?.position
        var result: PointerInputChange? = null
        while (result == null) {
            val change = awaitPointerEvent().changes.firstOrNull() ?: return@withTimeoutOrNull null
            if (!change.pressed) return@withTimeoutOrNull null
            val moved = change.position - (start ?: change.previousPosition)
            if (moved.getDistance() > DefaultViewConfiguration.touchSlop) {
                onSlop(change, moved)
                result = change
            }
        }
        result
    }
