package app.catalog

import androidx.compose.runtime.MutableIntState

/** Whether the item at [index] is the selected one (a derived state's calculation). */
class SelectedCheck(private val index: Int, private val selectedIndex: MutableIntState) : () -> Boolean {
    override fun invoke(): Boolean = selectedIndex.intValue == index
}
