package app.ui.detail

import app.runtime.MutableState

object StateToggler {
    /** Setter of a state-backed flag: the state takes the value given. */
    @JvmStatic
    fun update(state: MutableState<Boolean>, value: Boolean) {
        state.setValue(value)
    }
}
