/*
 * Turns hardware key presses into edits of a PIN of up to four digits, held in shared Compose
 * state. Only key-down events are handled. Back or escape clears focus while busy and otherwise
 * calls the fallback. Delete or clear removes the last digit, and top-row or numpad digits add
 * one. After an edit it calls onDigitEntered when a hint is set, and it clears the error unless
 * keepError is true.
 */
package app.profile

import android.view.KeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.nativeKeyEvent

class PinKeyHandler(
    val focusManager: FocusManager,
    val onBackFallback: () -> Unit,
    val locked: Boolean,
    val pinHint: String?,
    val onDigitEntered: () -> Unit,
    val keepError: Boolean,
    val busy: MutableState<Boolean>,
    val pinValue: MutableState<String>,
    val errorState: MutableState<String?>
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {
    override fun invoke(keyEvent: androidx.compose.ui.input.key.KeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent

        // Ignoring key-up events means each press edits the PIN once. Returning false lets the
        // event reach other handlers.
        if (event.action != KeyEvent.ACTION_DOWN) return false

        when (event.keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                if (busy.value) {
                    focusManager.clearFocus(true)
                } else {
                    onBackFallback()
                }
                // Back is consumed in both branches, so it never reaches handlers further up.
                return true
            }
            KeyEvent.KEYCODE_CLEAR, KeyEvent.KEYCODE_DEL -> {
                // Delete and clear are consumed even when locked or the PIN is empty, in which
                // case nothing changes.
                if (!locked && pinValue.value.isNotEmpty()) {
                    pinValue.value = pinValue.value.dropLast(1)
                    if (!pinHint.isNullOrEmpty()) {
                        onDigitEntered()
                    }
                    if (!keepError) {
                        errorState.value = null
                    }
                }
                return true
            }
        }

        // Both the top-row digit keys and the numpad digit keys enter digits.
        val digit: Char? = when (val keyCode = event.keyCode) {
            in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> '0' + (keyCode - KeyEvent.KEYCODE_0)
            in KeyEvent.KEYCODE_NUMPAD_0..KeyEvent.KEYCODE_NUMPAD_9 -> '0' + (keyCode - KeyEvent.KEYCODE_NUMPAD_0)
            else -> null
        }

        // For example, PIN "123" plus KEYCODE_7 gives "1237". A fifth digit fails the length
        // check, as does any digit while locked, and the key returns false.
        if (digit != null && !locked && pinValue.value.length < 4) {
            pinValue.value = pinValue.value + digit
            if (!pinHint.isNullOrEmpty()) {
                onDigitEntered()
            }
            if (!keepError) {
                errorState.value = null
            }
            return true
        }
        return false
    }
}
