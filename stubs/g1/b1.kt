// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1

import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.monotonicFrameClock
import kotlin.coroutines.CoroutineContext

/** MonotonicFrameClockKt (shortened name): a(context) is the frame clock of a coroutine context. */
object b1 {
    @JvmStatic fun a(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
}
