/*
 * Handles a horizontal arrow key inside a drawer. On key-down of the arrow for the configured
 * side, it tries to move focus that way. If focus cannot move further, it collapses the drawer
 * state and passes the target appearance to onBack. It consumes only that key-down, whether or not
 * focus moved; every other event returns false and passes on.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class KeyEventHandler2(
    private val forward: Boolean,
    private val focusOwner: FocusManager,
    private val onBack: (LibraryAppearance) -> Unit,
    private val target: LibraryAppearance,
    private val drawerState: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val keyEvent = event.nativeKeyEvent
        // With forward true, only Right counts; otherwise only Left.
        val targetKey = if (forward) Key.DirectionRight else Key.DirectionLeft
        if (event.type == KeyEventType.KeyDown && Key(keyEvent.keyCode) == targetKey) {
            val direction = if (forward) FocusDirection.Right else FocusDirection.Left
            // When focus cannot move any further in this direction, collapse and hand over.
            if (!focusOwner.moveFocus(direction)) {
                SectionStateHelper.setExpanded(drawerState, false)
                onBack(target)
            }
            return true
        }
        return false
    }
}
