package app.ui4

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.ui.detail.RetryHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class ResetJobCoroutine(
    private val scrollState: ScrollState,
    private val focusRequester: FocusRequester,
    private val jobState: MutableState<Job?>,
    private val focusedIndexState: MutableIntState
) {
    // Cancels the running job, resets the focused index, scrolls back to the start,
    // requests focus and scrolls back to the start again.
    suspend operator fun invoke(scope: CoroutineScope) {
        jobState.value?.cancel()
        focusedIndexState.intValue = 0
        // Scrolling by minus the current value lands at offset 0, e.g. value 340 scrolls by -340.
        scrollState.scrollBy((0 - scrollState.value).toFloat())
        RetryHelper.requestFocus(2, focusRequester)
        // The value is read again after the focus request, so any scroll it caused is undone.
        scrollState.scrollBy((0 - scrollState.value).toFloat())
    }
}
