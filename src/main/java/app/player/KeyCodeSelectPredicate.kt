/*
 * Tells whether a key code counts as a select press: D-pad center, Enter or keypad Enter.
 */
package app.player

import android.view.KeyEvent

internal object KeyCodeSelectPredicate : (Int) -> Boolean {
    override fun invoke(keyCode: Int): Boolean {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
            keyCode == KeyEvent.KEYCODE_ENTER ||
            keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
    }
}
