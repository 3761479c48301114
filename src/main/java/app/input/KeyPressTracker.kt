package app.input

import android.view.KeyEvent

/**
 * Long presses of the keys a filter accepts: a key-down that repeats (the key is held) runs the action once, and
 * that press's repeats and its key-up are handled here; the first key-down and a short press's key-up are left to
 * the caller.
 */
class KeyPressTracker {
    private var fired = false

    /** Handles [event] when [filter] accepts its key code; true for a held press's repeats and key-up (consumed). */
    fun track(event: KeyEvent, filter: (Int) -> Boolean, action: () -> Unit): Boolean {
        if (!filter(event.keyCode)) return false
        return when (event.action) {
            KeyEvent.ACTION_DOWN -> if (event.repeatCount == 0) {
                fired = false
                false
            } else {
                if (!fired) {
                    fired = true
                    action()
                }
                true
            }
            KeyEvent.ACTION_UP -> {
                val held = fired
                fired = false
                held
            }
            else -> false
        }
    }
}
