/*
 * Drives a Boolean flag after delays. Kind 0 sets it after 1.2 s when `showVisual` is true, and
 * otherwise clears it at once. Other kinds clear a set flag after 3 s.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class DelayedFlagLambda(
    private val kind: Int,
    private val showVisual: Boolean,
    private val pressedState: MutableState<Boolean>,
) {
    suspend fun invoke() {
        when (kind) {
            0 -> {
                if (!showVisual) {
                    pressedState.value = false
                } else {
                    // If the coroutine is cancelled during this delay, the flag is left unchanged.
                    delay(1_200L)
                    pressedState.value = true
                }
            }
            else -> if (pressedState.value && showVisual) {
                delay(3_000L)
                pressedState.value = false
            }
        }
    }
}
