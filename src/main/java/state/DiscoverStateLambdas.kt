package state

import androidx.compose.runtime.mutableStateOf

/**
 * The initial values of the discover screen's saved states: 6 the focused title index (0),
 * 7 "restore focus" and 8 "a detail page was opened" (both false).
 */
class SavedStateFactory(private val id: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (id) {
        6 -> mutableStateOf(0)
        else -> mutableStateOf(false)
    }
}

/**
 * Writes a callback's argument into a state of the discover screen: 8 the filter button's
 * measured size, 9 whether the button is focused, 10/11/12 which filter menu is open ("type",
 * "catalog", "genre"; null when closed), 13 whether focus is inside the grid.
 */
class StateSetter(private val id: Int, private val state: g1.i1_2<*>) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        val target = state as g1.i1_2<Any?>
        target.value = when (id) {
            9 -> (arg as b2.h0_2).isFocused
            10 -> if (arg == true) "type" else null
            11 -> if (arg == true) "catalog" else null
            12 -> if (arg == true) "genre" else null
            13 -> (arg as b2.h0_2).hasFocus
            else -> arg
        }
    }
}
