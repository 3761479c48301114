// Stand-in for the UI toolkit (Compose foundation's UI context and lazy-layout prefetch queue under
// renamed names), written for this project for MultiTaskLambda's kind 1 and its default kind.
package foundation

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** The context UI work runs in (the main thread). */
object ContextHolder {
    val uiContext: CoroutineContext get() = Dispatchers.Main
}

/** The prefetch requests waiting to run on the UI thread. */
class PrefetchState {
    val requests = ArrayDeque<() -> Unit>()
    val pendingCount: Int get() = requests.size
    /** Runs the waiting requests in order. */
    fun runPending() { while (requests.isNotEmpty()) requests.removeFirst().invoke() }
}
