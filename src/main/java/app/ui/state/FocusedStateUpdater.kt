package app.ui.state

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Focus-change callback: the state follows isFocused on every change. kind is kept as the caller
 * passes it.
 */
class FocusedStateUpdater(private val kind: Int, private val state: MutableState<Boolean>) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        state.value = focusState.isFocused
    }
}
