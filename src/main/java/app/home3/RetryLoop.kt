/*
 * Scrolls a list back to its first item, then tries up to eight times, once per frame, to request
 * focus. The flag is cleared after the first request that does not throw; if all eight throw, the
 * flag keeps its value.
 */
package app.home3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

class RetryLoop(
    private val enabled: Boolean,
    private val source: LazyListState,
    private val retryTask: FocusRequester,
    private val stateFlow: MutableState<Boolean>
) {
    suspend fun CoroutineScope.start() {
        if (!enabled) return

        source.scrollToItem(index = 0, scrollOffset = 0)
        // Wait a frame before each focus request, giving up after 8 attempts
        repeat(8) {
            withFrameNanos { }
            // A request that throws counts as a failed try and the loop waits another frame.
            val retried = runCatching { retryTask.requestFocus() }.isSuccess
            if (retried) {
                stateFlow.value = false
                return
            }
        }
    }
}
