/*
 * Handles key events by calling one of two callbacks: key code 22 calls onForward and 21 calls
 * onBackward, swapped when reverseDirection is set. It returns true only after calling a callback,
 * so a disabled handler, any action other than 0, or any other key code leaves the event
 * unconsumed.
 */
package app.ui

import app.input.KeyEventWrapper

class DpadKeyHandler(private val enabled: Boolean, private val reverseDirection: Boolean, private val onForward: Function0<Unit>, private val onBackward: Function0<Unit>) : Function1<KeyEventWrapper, Boolean> {
    override fun invoke(p0: KeyEventWrapper): Boolean {
        val it = p0.event
        if (!enabled) return false
        if (it.action != 0) return false
        return when (it.keyCode) {
            22 -> {
                if (reverseDirection) {
                    onBackward()
                } else {
                    onForward()
                }
                true
            }

            21 -> {
                if (reverseDirection) {
                    onForward()
                } else {
                    onBackward()
                }
                true
            }

            else -> false
        }
    }
}
