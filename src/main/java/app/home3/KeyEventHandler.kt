/*
 * Compose key callback for the home screen that returns true when it consumes the event. Arrow
 * presses notify onNavKey without being consumed, a menu press sets menuVisible and calls
 * onMenuToggle, and other events go to the FocusHandler. menuVisible then carries over from press
 * to release, so the matching release is consumed too.
 */
package app.home3

import android.view.KeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import app.init.FocusHandler
import app.profile.FocusRequestAction
import app.ui.detail.SelectKeyPredicate
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

class KeyEventHandler(
    private val enabled: Boolean,
    private val onNavKey: () -> Unit,
    private val onMenuToggle: () -> Unit,
    private val keyHandler: FocusHandler,
    private val menuVisible: MutableState<Boolean>
) : Function1<ComposeKeyEvent, Boolean> {

    override fun invoke(event: ComposeKeyEvent): Boolean {
        val keyEvent = event.nativeKeyEvent
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            if (enabled) {
                val key = Key(keyEvent.keyCode)
                if (key == Key.DirectionUp ||
                    key == Key.DirectionDown ||
                    key == Key.DirectionLeft ||
                    key == Key.DirectionRight
                ) {
                    // Not consumed here, so the same arrow press still reaches the FocusHandler
                    // below.
                    onNavKey()
                }
            }
            // This check runs whether or not enabled is set.
            if (keyEvent.keyCode == KeyEvent.KEYCODE_MENU) {
                menuVisible.value = true
                onMenuToggle()
                return true
            }
        }
        return if (keyHandler.handleKeyEvent(keyEvent, SelectKeyPredicate.INSTANCE,
                FocusRequestAction(onMenuToggle, menuVisible, 4))) {
            if (keyEvent.action == KeyEvent.ACTION_UP) {
                menuVisible.value = false
            }
            true
        } else {
            // Swallow the release of a confirm or menu key while the menu is shown
            if (keyEvent.action == KeyEvent.ACTION_UP && menuVisible.value) {
                val code = keyEvent.keyCode
                // A menu press sets menuVisible and returns true. If the FocusHandler then
                // declines the menu release, this branch consumes it and resets the flag.
                if (code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER ||
                    code == KeyEvent.KEYCODE_NUMPAD_ENTER || keyEvent.keyCode == KeyEvent.KEYCODE_MENU) {
                    menuVisible.value = false
                    return true
                }
            }
            false
        }
    }
}
