package app.player

import app.init.KeyScrollHandler
import app.init.Recording
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * The end-of-hold timer of a held d-pad key: [KeyScrollHandler] relaunches it on every key repeat,
 * so it runs out only when the repeats stop, and then ends the fast scroll with the handler's own
 * state ([KeyScrollHandler.resetFastScroll]).
 */
internal class MultiActionCoroutine(
    private val keyState: AtomicReference<Recording>,
    private val pendingSteps: AtomicInteger,
    private val job1: AtomicReference<Job?>,
    private val job2: AtomicReference<Job?>,
    private val onFastScrolling: (Int) -> Unit,
    private val scrollingFlag: AtomicReference<Boolean>,
    private val onFastScrollingChanged: (Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(HOLD_TIMEOUT_MS)
        KeyScrollHandler.resetFastScroll(
            keyState, pendingSteps, job1, job2, onFastScrolling, scrollingFlag, onFastScrollingChanged,
        )
    }

    private companion object {
        /** How long after the last key repeat the hold counts as ended. */
        const val HOLD_TIMEOUT_MS = 250L
    }
}
