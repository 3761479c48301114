/*
 * Turns D-pad left and right into a stepped value. Each key-down moves offset by stepSize in the
 * key's direction, clamps the result and reports it. Both keys are consumed on any action, and
 * every other key passes through.
 */
package app.ui

import android.view.KeyEvent
import androidx.compose.ui.input.key.nativeKeyEvent
import kotlin.ranges.coerceIn
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

class KeyStepHandler(val stepSize: Int, val onValueChange: (Int) -> Unit, val offset: Int, val maxValue: Int) : (ComposeKeyEvent) -> Boolean {

    override fun invoke(it: ComposeKeyEvent): Boolean {
        val keyEvent = it.nativeKeyEvent
        val direction = when (keyEvent.keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> 1
            KeyEvent.KEYCODE_DPAD_LEFT -> -1
            else -> return false
        }
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            val repeatCount = keyEvent.repeatCount
            // Holding the key down triples the step
            val factor = maxOf(1, if (repeatCount > 6) 3 else 1)
            // For example, offset 10, step 5 and left held with repeat count 7 give 10 - 15 = -5,
            // which is clamped to 0.
            val newValue = (offset + direction * stepSize * factor).coerceIn(0, this.maxValue)
            onValueChange.invoke(newValue)
        }
        return true
    }
}
