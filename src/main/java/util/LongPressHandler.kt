package util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.nativeKeyEvent
import androidx.compose.ui.input.key.type

/**
 * Long press of the select key on a remote: holding the key (a repeated key-down) fires the long
 * press once; the repeats are consumed, the key-up is left to the focused item.
 */
class LongPressHandler {
    private var fired = false

    /** Handles [event]; true when it was a repeated select key-down (consumed). */
    fun onKeyEvent(event: KeyEvent, onLongPress: () -> Unit): Boolean {
        val native = event.nativeKeyEvent
        if (native.keyCode !in SELECT_KEYS) return false
        return when (event.type) {
            KeyEventType.KeyDown -> {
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
            KeyEventType.KeyUp -> {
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
