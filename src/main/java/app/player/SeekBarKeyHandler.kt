/*
 * Turns D-pad key events into seek-bar actions and reports whether each was consumed. Left and
 * right presses call onStep with a step from KeyRepeats for the repeat count, and their release
 * calls onRelease; up and down move focus to a given target, with up falling back to onUp, and
 * return false when neither is set.
 */
package app.player

import focus.FocusTarget
import input.KeyInput

class SeekBarKeyHandler(val onRelease: () -> Unit, val downFocus: FocusTarget?, val upFocus: FocusTarget?, val onUp: (() -> Unit)?, val onStep: (Any) -> Unit) : (KeyInput) -> Boolean {
    public override operator fun invoke(nextEvent: KeyInput): Boolean {
        val event = nextEvent.nativeEvent
        // Action 1 is ACTION_UP and 0 is ACTION_DOWN; key codes 19 to 22 are D-pad up, down, left
        // and right.
        if (event.action == 1) {
            val v2_kcKeycode = event.keyCode
            // Releasing left or right invokes onRelease, and other releases pass on.
            if (v2_kcKeycode == 21 || v2_kcKeycode == 22) { onRelease.invoke() }
            else return false; return true
        } else if (event.action == 0) {
            when (event.keyCode) {
                19 -> {
                    if (upFocus != null) {
                        // A failed focus request is swallowed and the key still counts as
                        // consumed.
                        try { FocusTarget.DEFAULT; upFocus.requestFocus() } catch (e_: Exception) {}
                    } else if (onUp != null) {
                        onUp.invoke()
                    } else return false
                }
                20 -> if (downFocus != null) {
                    try {
                        FocusTarget.DEFAULT; downFocus.requestFocus()
                    } catch (e_: Exception) {}
                } else return false
                21 -> onStep.invoke(KeyRepeats.stepFor(event.repeatCount, false))
                22 -> onStep.invoke(KeyRepeats.stepFor(event.repeatCount, true))
                else -> return false
            }
            return true
        } else return false
    }
}
