package util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.nativeKeyEvent

/**
 * Long press of the select key on a remote: holding the key (a repeated key-down) fires the long
 * press once; the repeats are consumed, the key-up is left to the focused item.
 */
class LongPressHandler {
    private var fired = false

    /** Handles [event]; true when it was a repeated select key-down (consumed). */
    fun onKeyEvent(event: KeyEvent, onLongPress: () -> Unit): Boolean =
        handleKeyEvent(event.nativeKeyEvent, { it in SELECT_KEYS }, onLongPress)

    /**
     * [onKeyEvent] in the form the first-commit key handlers call it (app.init.FocusHandler): the
     * platform event, the check of which keys are select keys, and the long-press action.
     */
    fun handleKeyEvent(native: android.view.KeyEvent, isSelectKey: (Int) -> Any?, onLongPress: () -> Any?): Boolean {
        if (isSelectKey(native.keyCode) != true) return false
        return when (native.action) {
            android.view.KeyEvent.ACTION_DOWN -> {
                if (native.repeatCount == 0) {
                    fired = false
                    false
                } else {
                    if (!fired) {
                        fired = true
                        onLongPress()
                    }
                    true
                }
            }
            android.view.KeyEvent.ACTION_UP -> {
                fired = false
                false
            }
            else -> false
        }
    }

    private companion object {
        val SELECT_KEYS = setOf(
            android.view.KeyEvent.KEYCODE_DPAD_CENTER,
            android.view.KeyEvent.KEYCODE_ENTER,
            android.view.KeyEvent.KEYCODE_NUMPAD_ENTER,
        )
    }
}

/** A [LongPressHandler] kept across recompositions. */
@Composable
fun rememberLongPressHandler(): LongPressHandler = remember { LongPressHandler() }
