package app.player

import focus.FocusTarget
import input.KeyInput

/**
 * Action 1 is ACTION_UP and 0 is ACTION_DOWN. Key codes 19 to 22 are DPAD up, down, left and
 * right. Returning false lets the event pass on.
 */
class KeyEventHandler4(val arg0: () -> Unit, val arg1: FocusTarget?, val arg2: FocusTarget?, val arg3: (() -> Unit)?, val arg4: (Any) -> Unit) : (KeyInput) -> Boolean {
    public override operator fun invoke(nextEvent: KeyInput): Boolean {
        val event = nextEvent.nativeEvent
        if (event.action == 1) {
            val v2_kcKeycode = event.keyCode
            // Releasing left or right invokes arg0, and other releases pass on.
            if (v2_kcKeycode == 21 || v2_kcKeycode == 22) { arg0.invoke() }
            else return false; return true
        } else if (event.action == 0) {
            when (event.keyCode) {
                19 -> {
                    if (arg2 != null) {
                        // Focus failures are swallowed, and the key still counts as handled.
                        try { FocusTarget.DEFAULT; arg2.requestFocus() } catch (e_: Exception) {}
                    } else if (arg3 != null) {
                        arg3.invoke()
                    } else return false
                }
                20 -> if (arg1 != null) {
                    try {
                        FocusTarget.DEFAULT; arg1.requestFocus()
                    } catch (e_: Exception) {}
                } else return false
                // Left and right pass the repeat count to KeyRepeats.stepFor, where true means
                // right.
                21 -> arg4.invoke(KeyRepeats.stepFor(event.repeatCount, false))
                22 -> arg4.invoke(KeyRepeats.stepFor(event.repeatCount, true))
                else -> return false
            }
            return true
        } else return false
    }
}
