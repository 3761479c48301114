/*
 * Reveals an element only after a pause. Whenever the enabled flag, the delay or the active flag
 * changes, the effect restarts: it hides isVisible, waits, and shows it only if the element is
 * still enabled and active and the lifecycle is at least RESUMED.
 */
package app.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.delay

@Composable
internal fun DelayedVisibilityEffect(
    delaySeconds: Int,
    isActive: Boolean,
    lifecycleOwner: LifecycleOwner,
    isEnabled: MutableState<Boolean>,
    isVisible: MutableState<Boolean>,
) {
    LaunchedEffect(isEnabled.value, delaySeconds, isActive) {
        if (!isEnabled.value) {
            isVisible.value = false
            return@LaunchedEffect
        }
        // Negative delays count as zero, so -3 falls back to the 370 ms pause.
        val seconds = delaySeconds.coerceAtLeast(0)
        isVisible.value = false
        // Without a configured delay a short pause still precedes showing
        delay(if (seconds == 0) 370L else seconds * 1000L)
        if (isEnabled.value && isActive &&
            lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        ) {
            isVisible.value = true
        }
    }
}
