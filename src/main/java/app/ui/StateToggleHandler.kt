/*
 * Works as a focus-change callback. It copies whether the element is focused into valueState. When
 * focus is reported while enabledState is false, it calls action with target.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class StateToggleHandler(
    val action: (LibraryAppearance) -> Unit,
    val target: LibraryAppearance,
    val valueState: MutableState<Boolean>,
    val enabledState: MutableState<Boolean>,
    val mode: Int
) : (FocusState) -> Unit {
    // Records the focus state and runs the action when focus arrives while not enabled
    override fun invoke(state: FocusState) {
        when (mode) {
            0 -> {
                val focused = state.isFocused
                valueState.value = focused
                // action runs on every call that reports focus while enabledState is false. This
                // handler keeps no memory of the previous focus state.
                if (state.isFocused) {
                    if (!enabledState.value) {
                        action(target)
                    }
                }
            }
            else -> {
                val focused = state.isFocused
                valueState.value = focused
                if (state.isFocused) {
                    if (!enabledState.value) {
                        action(target)
                    }
                }
            }
        }
    }
}
