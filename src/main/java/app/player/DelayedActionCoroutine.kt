/*
 * Requests focus on a FocusRequester. The variant value selects one of two behaviours, and
 * skipDelay decides whether that behaviour runs.
 */
package app.player

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedActionCoroutine(
    private val skipDelay: Boolean,
    private val action: FocusRequester,
    private val variant: Int
) {

    suspend fun run(coroutineScope: CoroutineScope) {
        when (variant) {
            // Variant 0 acts only when skipDelay is false: it suspends 100 ms, then requests focus
            // and swallows any exception.
            0 -> {
                if (!skipDelay) {
                    delay(100)
                    try {
                        action.requestFocus()
                    } catch (e: Exception) {
                        // A failed focus request is ignored
                    }
                }
            }
            else -> {
                // Any other variant acts only when skipDelay is true, passing the requester to
                // RetryHelper with the argument 2.
                if (skipDelay) {
                    app.ui.detail.RetryHelper.requestFocus(2, action)
                }
            }
        }
    }
}
