package textinput

import androidx.compose.ui.focus.FocusState

/** Kind 2: the install field's focus goes into [focused]; the keyboard shows while it has focus. */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class FocusChangeHandler(private val keyboard: x2.m2_2?, private val focused: g1.i1_2<*>, kind: Int) : Function1<Any?, Unit> {
    override fun invoke(state: Any?) {
        val isFocused = (state as FocusState).isFocused
        (focused as g1.i1_2<Any?>).value = isFocused
        if (isFocused) (keyboard as? x2.m1_2)?.b()
    }
}
