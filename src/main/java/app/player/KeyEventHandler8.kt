/*
 * Turns a wrapped key event into a consumed flag, with kind choosing the rule under which callback
 * fires: Back on key up, Select keys or Enter on key down, or Back keys matched through KeyMapper.
 * Each rule returns true when it consumes the event and false otherwise, so unhandled keys pass
 * on.
 */
package app.player

import android.view.KeyEvent
import app.input.KeyCodes
import app.input.KeyEventWrapper
import app.input.KeyMapper

/**
 * kind picks one of rules 0 to 6, and any other value uses the same rule as 6.
 */
class KeyEventHandler8(private val kind: Int, private val callback: () -> Unit) :
    (KeyEventWrapper) -> Boolean {

    override fun invoke(wrapper: KeyEventWrapper): Boolean {
        val event = wrapper.event
        return when (kind) {
            0 -> {
                // Both the down and the up of Back are consumed here, but the callback fires only
                // on the up.
                if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_UP) callback()
                    true
                } else false
            }

            1 -> {
                if (event.action == KeyEvent.ACTION_DOWN && KeyCodes.matches(KeyMapper.keyOf(event.keyCode), KeyCodes.SELECT_KEYS)) {
                    callback(); true
                } else false
            }

            // Unlike kind 0, a Back key down is not consumed; only the up returns true and fires
            // the callback.
            2 -> {
                val consumed = event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_BACK
                if (consumed) callback(); consumed
            }

            3 -> {
                val consumed = event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_BACK
                if (consumed) callback(); consumed
            }

            4 -> {
                // A centre press is consumed without firing; the Enter keys fire the callback.
                if (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.action == KeyEvent.ACTION_DOWN) {
                    true
                } else if ((event.keyCode == KeyEvent.KEYCODE_ENTER || event.keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) && event.action == KeyEvent.ACTION_DOWN) {
                    callback(); true
                } else false
            }

            5 -> {
                if ((event.keyCode == KeyEvent.KEYCODE_ENTER || event.keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) && event.action == KeyEvent.ACTION_DOWN) {
                    callback(); true
                } else false
            }

            6 -> {
                // Both a kindOf result of 2 and a Back-key match are required before the callback
                // fires.
                if (KeyMapper.kindOf(event) == 2 && KeyCodes.matches(KeyMapper.keyOf(event.keyCode), KeyCodes.BACK_KEYS)) {
                    callback(); true
                } else false
            }

            else -> {
                if (KeyMapper.kindOf(event) == 2 && KeyCodes.matches(KeyMapper.keyOf(event.keyCode), KeyCodes.BACK_KEYS)) {
                    callback(); true
                } else false
            }
        }
    }
}
