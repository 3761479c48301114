/*
 * Composable extension that reads LocalKeyScrollDelayEnabled and l1_2.i, then passes the receiver
 * and a remembered DelayedScrollKeyHandler to o2.d_2.e and returns its result.
 */
package app.init

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import x2.l1_2

/**
 * Remembers a [DelayedScrollKeyHandler] for [delayMs] and installs it as the
 * modifier's key handler.
 */
class DelayedScrollModifier(
    private val delayMs: Long,
) {
    @Composable
    fun Modifier.invoke(): Modifier {
        val requester = l1_2.i.current
        val enabled = LocalKeyScrollDelayEnabled.current
        // Remembered once, so every rebuilt handler gets the same array instance.
        val focusedAt = remember { longArrayOf(0L) }
        val callback = remember(delayMs, enabled, 80L, focusedAt, requester) {
            DelayedScrollKeyHandler(delayMs, enabled, focusedAt, requester)
        }
        return o2.d_2.e(this, callback)
    }
}
