package app.ui.layout

import g1.i1_2

/** An onKeyEvent handler: kind 2 (the only one built) keeps the last key event in [state] and consumes none. */
class LayoutStateCallback(private val state: i1_2<*>, private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(event: Any?): Any? {
        (state as i1_2<Any?>).value = event
        return false
    }
}
