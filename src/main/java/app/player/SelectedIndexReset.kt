/*
 * When its element gains focus, this focus callback stores that element's index as selected and
 * clears the visible flag. Losing focus changes nothing.
 */
package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class SelectedIndexReset(
    private val selectedIndex: Int,
    private val selectedIndexState: MutableState<Int>,
    private val visibleState: MutableState<Boolean>,
) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        if (it.isFocused) {
            selectedIndexState.value = selectedIndex
            visibleState.value = false
        }
    }
}
