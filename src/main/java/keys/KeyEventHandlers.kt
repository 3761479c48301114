package keys

import android.os.SystemClock
import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.input.key.KeyEvent

/**
 * The library grid's key handler (5): auto-repeated D-pad presses (a held key) move focus at most
 * once per 112 ms; the repeats in between are consumed. [lastKeyTime] is a one-element cell kept
 * across recompositions. Other keys pass on.
 */
class KeyEventHandlers(
    private val lastKeyTime: LongArray,
    private val id: Int,
) : Function1<KeyEvent, Boolean> {
    override fun invoke(event: KeyEvent): Boolean {
        val keyEvent = event.nativeKeyEvent
        if (keyEvent.action != AndroidKeyEvent.ACTION_DOWN || keyEvent.repeatCount == 0) return false
        if (keyEvent.keyCode !in setOf(
                AndroidKeyEvent.KEYCODE_DPAD_UP,
                AndroidKeyEvent.KEYCODE_DPAD_DOWN,
                AndroidKeyEvent.KEYCODE_DPAD_LEFT,
                AndroidKeyEvent.KEYCODE_DPAD_RIGHT,
            )
        ) return false
        val now = SystemClock.uptimeMillis()
        if (now - lastKeyTime[0] < 112) return true
        lastKeyTime[0] = now
        return false
    }
}
