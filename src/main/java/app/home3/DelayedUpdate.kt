package app.home3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import update.UpdateViewModel

internal class DelayedUpdate(
    private val viewModel: UpdateViewModel,
    private val active: Boolean,
    private val isTv: Boolean
) {
    suspend operator fun invoke() {
        val repository = viewModel.repository
        // Storing runs on the repository's own dispatcher and completes before any flags are
        // changed.
        withContext(repository.dispatcher) { repository.store(active) }
        // Flags are reset only when the session is both active and on TV.
        if (active && isTv) {
            viewModel.setFlags(false, false)
        }
    }
}

/** Sets [state] to true two seconds after start, but only when both [active] and [isTv] hold. */
internal suspend fun revealAfterDelay(active: Boolean, isTv: Boolean, state: MutableState<Boolean>) {
    if (!active || !isTv) {
        return
    }
    delay(2000L)
    state.value = true
}
