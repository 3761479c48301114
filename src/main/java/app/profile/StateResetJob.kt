/*
 * Runs one timed state change chosen by mode; as a suspend function its delays suspend the calling
 * coroutine instead of blocking a thread.
 */
package app.profile

import androidx.compose.runtime.MutableState
import app.ui3.UiStateHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

// Clears, refreshes or sets a Compose state after a delay, depending on [mode].
internal class StateResetJob(
    val state: MutableState<Any?>,
    val mode: Int,
) {
    suspend fun run() {
        when (mode) {
            // Modes 0 and 5 differ only in delay: a non-null message is cleared after 2.6s or 3s,
            // and a null one leaves the state untouched.
            0 ->
                if (state.value as String? != null) {
                    delay(2600L)
                    state.value = null
                }

            1 ->
                while (true) {
                    delay(5000L)
                    state.value = System.currentTimeMillis()
                }

            2 -> {
                // The flag is consumed once before the state is set.
                if (!UiStateHolder.refreshing) {
                    return
                }
                UiStateHolder.refreshing = false
                delay(150L)
                state.value = true
            }

            3 ->
                while (true) {
                    delay(1000L)
                    state.value = System.currentTimeMillis()
                }

            4 -> {
                if (state.value as Boolean) {
                    delay(2000L)
                    state.value = false
                }
            }

            5 -> {
                if (state.value as String? != null) {
                    delay(3000L)
                    state.value = null
                }
            }

            else -> {
                if (!(state.value as Boolean)) {
                    // yield gives other coroutines a turn before the flag flips to true.
                    yield()
                    state.value = true
                }
            }
        }
    }
}
