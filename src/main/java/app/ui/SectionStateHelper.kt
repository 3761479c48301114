package app.ui

import androidx.compose.runtime.MutableState

/**
 * State writes the settings sections share: the library/settings sidebar collapses through
 * [setExpanded] when focus leaves it ([KeyEventHandler2]); a picker clears its pending result
 * through [setBooleanState] when another category is chosen ([CategoryChangeHandler]).
 */
object SectionStateHelper {
    fun setExpanded(state: MutableState<Boolean>, expanded: Boolean) {
        state.value = expanded
    }

    fun setBooleanState(state: MutableState<*>, value: Boolean) {
        @Suppress("UNCHECKED_CAST")
        (state as MutableState<Any?>).value = value
    }
}
