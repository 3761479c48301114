package app.focus

import androidx.compose.ui.focus.FocusState
import runtime.MutableState

/**
 * A text field surface's focus (ScreenContentLambda3: kind 25 the edit dialog's, 9 the input dialog's, 10 the preset
 * input's): whether it has focus goes into [focused].
 */
class FocusChangeListener(@Suppress("UNUSED_PARAMETER") kind: Int, private val focused: MutableState<*>) : (FocusState) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: FocusState) {
        (focused as MutableState<Any?>).setValue(state.isFocused)
    }
}
