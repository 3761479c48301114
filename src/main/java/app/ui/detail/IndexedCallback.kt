package app.ui.detail

import androidx.compose.ui.focus.FocusState

/** A focus-change callback by kind; kind 20 (the home catalog grid) keeps whether the grid holds focus in [state]. */
class IndexedCallback(val kind: Int, val state: g1.i1_2<*>) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(focus: Any?) {
        (state as g1.i1_2<Any?>).value = (focus as FocusState).hasFocus
    }
}
