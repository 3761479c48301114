package actions

import androidx.compose.ui.focus.FocusState

/** Runs [onFocused] when the element gains focus. */
@Suppress("UNUSED_PARAMETER")
class FocusChangeCallback(kind: Int, private val onFocused: Function0<Unit>) : Function1<Any?, Unit> {
    override fun invoke(state: Any?) { if ((state as FocusState).isFocused) onFocused() }
}
