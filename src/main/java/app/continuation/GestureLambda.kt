/*
 * Waits up to timeoutMs for pointer input and classifies the gesture as a drag, a release, or a
 * cancel.
 */
package app.continuation

import androidx.compose.ui.input.pointer.PointerInputChange
import input.awaitWithTimeout
import pointer.PointerScope
import pointer.isChangedToUp
import tracking.OffsetTracker
import kotlin.jvm.internal.Ref

class GestureLambda(val timeoutMs: Long, val elapsedMs: Ref.LongRef) {
    suspend operator fun PointerScope.invoke(): PointerGestureResult {
        // The tracker gets the same elapsedMs reference that the next check reads.
        val result: PointerInputChange? = awaitWithTimeout(timeoutMs, OffsetTracker(elapsedMs, 1))
        return when {
            // elapsedMs holds two packed floats; both halves being the NaN marker means it was never set
            result != null && (elapsedMs.element and 0x7fffffff7fffffffL) != 9205357640488583168L -> PointerGestureResult.Drag
            else -> {
                // first() throws if the current event has no changes.
                val change = owner.currentEvent.changes.first()
                if (change.isChangedToUp()) {
                    // Consuming the release marks it as handled for other pointer handlers.
                    change.consume()
                    PointerGestureResult.Up
                } else {
                    PointerGestureResult.Cancel
                }
            }
        }
    }
}
