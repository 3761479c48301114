// Stand-in for the UI toolkit (Compose runtime), written for this project: runtime types and
// functions under the names (package state) some compiled files use for them.
package state

import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.runtime.monotonicFrameClock
import kotlin.coroutines.CoroutineContext

object Updater {
    @JvmStatic fun mutableStateOf(value: Any?): SnapshotMutableStateImpl<Any?> = androidx.compose.runtime.mutableStateOf(value)
}

/** Waits for frames of the frame clock of a coroutine context. */
class FrameWaiter(private val clock: MonotonicFrameClock) {
    suspend fun <R> awaitFrame(onFrame: (Long) -> R): R = clock.withFrameNanos(onFrame)
    suspend fun <R> run(onFrame: (Long) -> R): R = clock.withFrameNanos(onFrame)
}

object FrameClocks {
    @JvmStatic fun forContext(context: CoroutineContext): FrameWaiter = FrameWaiter(context.monotonicFrameClock)
    @JvmStatic fun of(context: CoroutineContext): FrameWaiter = FrameWaiter(context.monotonicFrameClock)
}

object CoroutineRunner {
    @JvmStatic fun of(context: CoroutineContext): FrameWaiter = FrameWaiter(context.monotonicFrameClock)
}
