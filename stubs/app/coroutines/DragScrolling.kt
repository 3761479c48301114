// Stand-in for the UI toolkit (Compose foundation's scrollable, drag, fling, tap and text-input session internals
// under the app's package), written for this project for MultiTaskLambda's kinds 0-3, 11, 12 and 20: the scroll
// nodes hold the build's ScrollingLogic stand-in (SeriesFetchJob).
package app.coroutines

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive

/** Runs [block] in one scroll of the logic's state under [priority]. */
@Suppress("UNCHECKED_CAST")
suspend fun SeriesFetchJob.scroll(priority: MutatePriority, block: Function2<*, *, *>) =
    state.scroll(priority, block as suspend ScrollScope.() -> Unit)

/** Scrolls by the packed offset's value on the logic's axis ([isFling]: the offset is a fling's last delta). */
suspend fun SeriesFetchJob.scrollByOffset(offset: Long, isFling: Boolean) {
    val delta = reverseAxis(offsetToAxis(offset))
    state.scroll(MutatePriority.UserInput) { onScrolled(scrollBy(delta)) }
}

/** A dp length in pixels at this density. */
fun Density.toPx(length: Dp): Float = length.value * density

/** A drag event: the packed movement since the last one; [stopped] ends the drag. */
class DragEvent(val offset: Long, val stopped: Boolean = false)

/** The drag thresholds: a drag scrolls once it has moved [startThreshold]; a stop under [endThreshold] is no fling. */
object DragDefaults {
    val startThreshold: Dp = 8.dp
    val endThreshold: Dp = 1.dp
}

/** The drag loop's node: its queued [events], [density], the scroll logic and the running loop. */
class DragEventProcessor(val density: Density, val scrollLogic: SeriesFetchJob) {
    val events = Channel<DragEvent>(Channel.UNLIMITED)
    var processingJob: Job? = null
    /** Movement of the current drag not yet past the start threshold. */
    var pending = 0f
    var dragging = false

    companion object {
        /** Scrolls by each movement once the drag has passed [start]; a stop resets the drag. */
        suspend fun processEvent(processor: DragEventProcessor, scrollLogic: SeriesFetchJob, event: DragEvent, start: Float, end: Float) {
            if (event.stopped) {
                processor.dragging = false
                processor.pending = 0f
                if (kotlin.math.abs(scrollLogic.offsetToAxis(event.offset)) >= end) scrollLogic.scrollByOffset(event.offset, true)
                return
            }
            if (!processor.dragging) {
                processor.pending += scrollLogic.offsetToAxis(event.offset)
                if (kotlin.math.abs(processor.pending) < start) return
                processor.dragging = true
            }
            scrollLogic.scrollByOffset(event.offset, false)
        }
    }
}

/** A scrollable node (kind 1 scrolls through it). */
class ScrollableNode(val scrollLogic: SeriesFetchJob)

/** A scroll container node (kind 2 scrolls it by an offset event). */
class ScrollableContainerNode(val scrollLogic: SeriesFetchJob)

/** A packed (x, y) scroll offset; [reversed] scrolls the other way. */
class OffsetEvent(val offset: Long, val reversed: Boolean)

/** A fling in progress; finish marks it done once its job has ended. */
class FlingTracker {
    var running = true
    fun finish() { running = false }
}

/** A request to scroll a node by a packed offset. */
class GestureRequest(val offset: Long)

/** The tap detector's default press handler. */
object TapGestures {
    val noPress: suspend (Offset) -> Unit = {}
}

/** A text-input session request: [start] runs the session until it is cancelled. */
class SessionRequest(val start: suspend () -> Unit)

/** detectTapGestures' loop: each press calls [onPress], and its release [onTap] (double tap and long press: none). */
class TapGestureLambda(
    private val pointer: pointer.PointerScope,
    private val onDoubleTap: ((Offset) -> Unit)?,
    private val onLongPress: ((Offset) -> Unit)?,
    private val onPress: suspend (Offset) -> Unit,
    private val onTap: (Offset) -> Unit,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            val down = pointer.owner.awaitPointerEvent().changes.firstOrNull { it.pressed } ?: continue
            onPress(down.position)
            while (true) {
                val change = pointer.owner.awaitPointerEvent().changes.firstOrNull { it.id == down.id } ?: break
                if (!change.pressed) { onTap(change.position); break }
            }
        }
    }
}
