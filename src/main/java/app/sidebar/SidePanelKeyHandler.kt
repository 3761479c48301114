/*
 * Builds a key handler that opens the side drawer. On a key-down of the direction key toward the
 * drawer, while the handler is enabled and the drawer is closed, it first tries to move focus that
 * way and opens the drawer only when focus cannot move. The dark theme puts the drawer on the
 * right, otherwise on the left.
 */
package app.sidebar

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.tv.material3.DrawerState
import androidx.tv.material3.DrawerValue

/**
 * Opens the side panel when the key towards it is pressed and focus cannot move further that way.
 */
internal fun sidePanelKeyHandler(
    drawerState: DrawerState,
    isDarkTheme: Boolean,
    enabled: Boolean,
    focusController: FocusManager,
    drawerOpenState: MutableState<Boolean>,
): (KeyEvent) -> Boolean = { keyEvent ->
    val backKeyCode = if (isDarkTheme) Key.DirectionRight else Key.DirectionLeft
    if (
        enabled &&
        drawerState.currentValue == DrawerValue.Closed &&
        keyEvent.type == KeyEventType.KeyDown &&
        keyEvent.key == backKeyCode
    ) {
        val leftFocusId = if (isDarkTheme) FocusDirection.Right else FocusDirection.Left
        // Both the open-state flag and the drawer value are set, so they agree once the drawer
        // opens.
        if (!focusController.moveFocus(leftFocusId)) {
            drawerOpenState.value = true
            drawerState.setValue(DrawerValue.Open)
        }
        // A matching press is consumed whether focus moved or the drawer opened. Every other key
        // returns false and passes on.
        true
    } else {
        false
    }
}
