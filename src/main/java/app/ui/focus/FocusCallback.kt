package app.ui.focus

import g1.i1_2

/** An onFocusChanged handler: kind 6 (the only one built) keeps in [state] whether the element holds the focus. */
class FocusCallback(private val kind: Int, private val state: i1_2<*>) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(focus: Any?) {
        (state as i1_2<Any?>).value = (focus as androidx.compose.ui.focus.FocusState).hasFocus
    }
}
