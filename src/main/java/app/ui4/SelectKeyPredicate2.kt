/*
 * Returns true for the D-pad center, Enter and numeric keypad Enter key codes, and false for every
 * other code.
 */
package app.ui4

import android.view.KeyEvent

object SelectKeyPredicate2 : (Int) -> Boolean {
    override fun invoke(keyCode: Int): Boolean = when (keyCode) {
        KeyEvent.KEYCODE_DPAD_CENTER,
        KeyEvent.KEYCODE_ENTER,
        KeyEvent.KEYCODE_NUMPAD_ENTER,
            -> true

        else -> false
    }

}
