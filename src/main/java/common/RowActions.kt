package common

import runtime.MutableState
import androidx.compose.ui.focus.FocusState

/** Hands [value] to [function] (a row's click). */
@Suppress("UNCHECKED_CAST")
class InvokeAction(private val function: Function1<*, *>, private val value: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        (function as Function1<Any?, Any?>).invoke(value)
    }
}

/** Writes whether the row has the focus into [state]. */
@Suppress("UNCHECKED_CAST")
class StateSetter(private val kind: Int, private val state: MutableState<*>) : (FocusState) -> Unit {
    override fun invoke(focus: FocusState) {
        (state as MutableState<Any?>).value = focus.isFocused
    }
}
