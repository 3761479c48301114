/*
 * Applies one delayed change to two shared Boolean Compose states: variant 0 sets the target after
 * three seconds, while other variants clear the target, and also clear the source after 95 ms when
 * it is set.
 */
package app.sidebar

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class DelayedStateUpdate(
    private val requireSourceInactive: Boolean,
    private val targetState: MutableState<Boolean>,
    private val sourceState: MutableState<Boolean>,
    private val variant: Int
) {
    suspend fun run() {
        if (!requireSourceInactive) return
        when (variant) {
            0 -> {
                // Both states are read once before the wait, so changes made during the delay do
                // not cancel the update.
                if (targetState.value || sourceState.value) return
                delay(3000L)
                targetState.value = true
            }
            else -> {
                if (!targetState.value) return
                if (!sourceState.value) {
                    targetState.value = false
                    return
                }
                delay(95L)
                sourceState.value = false
                targetState.value = false
            }
        }
    }
}
