package app.livetv

import androidx.compose.runtime.withFrameNanos
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The job KeyEventHandler2 launches on its key e: the list's focused row is moved onto a visible
 * row (with nothing laid out the list goes back to the top and the row to 0), then after two
 * frames the row's focus requester takes focus (syncRowPosition in GuideUpdateTask.kt).
 */
class GuideUpdateTask(
    private val listState: g0.f0_2,
    private val focusedRow: g1.p1_2,
    private val focusRequester: b2.z_2,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val visible = listState.layoutInfo.visibleItemsInfo.map { it.index }
        if (focusedRow.intValue !in visible) {
            if (visible.isEmpty()) listState.scrollToItem(0, 0)
            focusedRow.intValue = visible.firstOrNull() ?: 0
        }
        repeat(2) { withFrameNanos { } }
        // Any exception from requestFocus is caught and discarded.
        focusRequester.runCatching { requestFocus() }
    }
}
