/*
 * Implements a no-argument callback whose behaviour is fixed at construction by a mode number and
 * acts on a shared MutableState and the repository. Mode 0 confirms the pending text, mode 1
 * cancels the pending job and clears the state, and any other mode resets a flag and launches a
 * refresh in viewModelScope.
 */
package app.ondemand

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class StateAction : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    constructor(state: MutableState<String?>, viewModel: CatalogRepository) {
        this.mode = 0
        this.state = state as MutableState<Any?>
        this.viewModel = viewModel
    }

    @Suppress("UNCHECKED_CAST")
    constructor(viewModel: CatalogRepository, state: MutableState<*>, mode: Int) {
        this.mode = mode
        this.viewModel = viewModel
        this.state = state as MutableState<Any?>
    }

    // 0: pass the pending value on, 1: cancel the running job and clear the
    // value, otherwise: reset the flag and start the follow-up work.
    private val mode: Int
    private val viewModel: CatalogRepository
    private val state: MutableState<Any?>

    override fun invoke() {
        when (mode) {
            0 -> {
                // Mode 0 expects a String here, and a null value does nothing.
                val value = state.value as String?
                if (value != null) {
                    viewModel.confirm(value)
                }
            }
            1 -> {
                // Does nothing when no job is pending. The state is cleared in either case.
                viewModel.pendingJob?.cancel()
                state.value = null
            }
            else -> {
                // In the refresh mode the state holds a Boolean flag. It is set to false before
                // the coroutine is launched.
                state.value = false
                viewModel.viewModelScope.launch { viewModel.refresh() }
            }
        }
    }
}
