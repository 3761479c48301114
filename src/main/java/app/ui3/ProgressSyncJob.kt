/*
 * Makes the source list's scroll progress follow the target's. Both progresses are snapped down to
 * multiples of threshold. An emission is skipped while neither snapped value has moved a full step
 * since the last one handled. When the two differ by more than a step, a scroll of the source is
 * launched in the given scope.
 */
package app.ui3

import app.lazylayout.ListPositionState
import app.state.observeState
import kotlin.math.abs
import kotlin.math.floor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProgressSyncJob(
    private val enabled: Boolean,
    private val threshold: Float,
    private val sourceState: ListPositionState,
    private val targetState: ListPositionState
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A threshold of zero or less would make step unusable as a divisor.
        if (!enabled || threshold <= 0f) return
        // NaN means nothing has been handled yet, so the first emission always passes the skip
        // check.
        var lastA = Double.NaN
        var lastB = Double.NaN
        val step = threshold.toDouble()
        // Positions are rounded down to the threshold so small movements do not emit
        observeState {
            // For example, step 0.25 and progress 0.6 give floor(2.4) = 2, so the value is 0.5.
            Pair(floor(sourceState.progress / step) * step, floor(targetState.progress / step) * step)
        }.collect { (sourceProgress, targetProgress) ->
            if (!lastA.isNaN() && abs(sourceProgress - lastA) < step && abs(targetProgress - lastB) < step) {
                return@collect
            }
            lastA = sourceProgress
            lastB = targetProgress
            if (abs(sourceProgress - targetProgress) > step) {
                // The scroll is launched rather than awaited, so collection goes on while it runs.
                scope.launch { sourceState.scrollToProgress(targetProgress) }
            }
        }
    }
}
