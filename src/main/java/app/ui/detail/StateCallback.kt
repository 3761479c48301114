package app.ui.detail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/** Writes what it is given into [state]: kind 17 whether the list holds the focus, kind 18 the fast-scroll flag. */
@Suppress("UNCHECKED_CAST")
class StateCallback(private val kind: Int, private val state: MutableState<*>) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (state as MutableState<Any?>).value = if (kind == 17) (value as FocusState).hasFocus else value
    }
}
