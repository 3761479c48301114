package app.player

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import app.speedtest.FunctionSwitch
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls the selected track into view when it lies outside the visible range,
 * waits for a frame and then requests focus on it.
 */
class TrackSeekSuspendLambda(
    private val tracks: List<String>,
    private val controller: LazyListState,
    private val checkers: Map<String, FocusRequester>,
    private val enabledState: MutableState<Boolean>,
    private val selectedIdState: MutableState<String?>,
    private val busyState: MutableState<Boolean>,
    private val cancelledState: MutableState<Boolean>,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!enabledState.value) return
        val id = selectedIdState.value ?: return
        val index = tracks.indexOf(id)
        // An id not found in tracks causes neither a scroll nor a focus request.
        if (index < 0) return
        val firstVisible = controller.firstVisibleItemIndex
        // With no visible items, lastVisible equals firstVisible.
        val lastVisible = controller.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: firstVisible
        if (index < firstVisible || index > lastVisible) {
            controller.scrollToItem(index, 0)
        }
        // Scrolling still happens while busy or cancelled. Only the focus request is skipped.
        if (busyState.value || cancelledState.value) return
        val checker = checkers[id] ?: return
        // Wait for the next frame before requesting focus.
        if (variant == 0) withFrameNanos(FunctionSwitch(2)) else withFrameNanos(UiCallbacks(26))
        // A failure to request focus is swallowed.
        runCatching { checker.requestFocus() }
    }
}
