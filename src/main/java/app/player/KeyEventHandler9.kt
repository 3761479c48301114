package app.player

import androidx.compose.ui.input.key.KeyEvent

// Key handler for onKeyEvent: when the key code matches [target], runs [action] on ACTION_DOWN
// and consumes the down and up events. Modes 3 and 4 expect a non-null [action]; the other
// modes leave the key unconsumed when [action] is null.
class KeyEventHandler9(
    val target: Int,
    val mode: Int,
    val action: (() -> Unit)?,
) : Function1<KeyEvent, Boolean> {
    override fun invoke(keyEventWrapper: KeyEvent): Boolean {
        val keyEvent = keyEventWrapper.nativeKeyEvent
        val consumed = keyEvent.keyCode == target
        when (mode) {
            3, 4 -> {
                if (consumed) {
                    // 0 is ACTION_DOWN and 1 is ACTION_UP. Any other action is left unconsumed.
                    when (keyEvent.action) {
                        0 -> {
                            // Throws if action is null in these modes.
                            action!!.invoke()
                            return consumed
                        }
                        1 -> return consumed
                        else -> return false
                    }
                }
                // Reached only when the key does not match, so this returns false.
                return consumed
            }
        }
        return when {
            !consumed -> consumed
            // A matching key with no action is left for other handlers.
            action == null -> false
            keyEvent.action == 0 -> {
                action.invoke()
                consumed
            }
            keyEvent.action == 1 -> consumed
            else -> false
        }
    }
}
