package app.init

import android.os.SystemClock
import android.view.KeyEvent
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

/** Whether [DelayedScrollModifier] holds d-pad keys back; on unless a screen provides false. */
val LocalKeyScrollDelayEnabled = staticCompositionLocalOf { true }

/**
 * While [enabled], a d-pad key-down that comes sooner than [delayMs] after the last one that moved
 * focus is consumed, so a held key moves focus at most once per delay. A key that passes moves
 * focus through [focusManager] and, when it moved, keeps its time in [focusedAt]. Disabled, and for
 * other keys and key-ups, nothing is consumed.
 */
internal class DelayedScrollKeyHandler(
    private val delayMs: Long,
    private val enabled: Boolean,
    private val focusedAt: LongArray,
    private val focusManager: FocusManager,
) : (ComposeKeyEvent) -> Boolean {
    override fun invoke(keyEvent: ComposeKeyEvent): Boolean {
        if (!enabled) return false
        val event = keyEvent.nativeKeyEvent
        if (event.action != KeyEvent.ACTION_DOWN) return false
        val direction = when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> FocusDirection.Up
            KeyEvent.KEYCODE_DPAD_DOWN -> FocusDirection.Down
            KeyEvent.KEYCODE_DPAD_LEFT -> FocusDirection.Left
            KeyEvent.KEYCODE_DPAD_RIGHT -> FocusDirection.Right
            else -> return false
        }
        val now = SystemClock.uptimeMillis()
        if (now - focusedAt[0] < delayMs) return true
        val moved = focusManager.moveFocus(direction)
        if (moved) focusedAt[0] = now
        return moved
    }
}
