package app.home3

import android.view.KeyEvent

/**
 * Predicate for confirm-style keys: D-pad center, Enter and numpad Enter.
 */
internal object SelectKeyPredicate : (Int) -> Boolean {
    /**
     * Every other key code, including D-pad directions, returns false.
     */
    override fun invoke(keyCode: Int): Boolean =
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_NUMPAD_ENTER,
            -> true
            else -> false
        }
}
