package app.ui.detail

import android.view.KeyEvent

/** The comment overlay's keys: D-pad left/right show the previous/next comment while one exists; an expanded review keeps them. */
class DpadKeyHandler(
    private val hasPrevious: Boolean,
    private val onPrevious: () -> Unit,
    private val hasNext: Boolean,
    private val expanded: Boolean,
    private val onNext: () -> Unit,
) : (Any?) -> Boolean {
    override fun invoke(event: Any?): Boolean {
        val key = (event as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
        if (expanded || key.action != KeyEvent.ACTION_DOWN) return false
        return when {
            key.keyCode == KeyEvent.KEYCODE_DPAD_LEFT && hasPrevious -> { onPrevious(); true }
            key.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && hasNext -> { onNext(); true }
            else -> false
        }
    }
}
