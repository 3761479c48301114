package app.search

import android.view.KeyEvent

/**
 * The search screen's key rules shared with the player's focus handlers (KeyEventHandler3 clears
 * its typing flag when one of these goes down).
 */
object SearchKeyFunction {
    /** The D-pad keys that move focus: up, down, left and right (the keys app.ui.detail.RetryHelper.isDirectionKey accepts). */
    @JvmField
    val navigationKeyCodes: Set<Int> = setOf(
        KeyEvent.KEYCODE_DPAD_UP,
        KeyEvent.KEYCODE_DPAD_DOWN,
        KeyEvent.KEYCODE_DPAD_LEFT,
        KeyEvent.KEYCODE_DPAD_RIGHT,
    )
}
