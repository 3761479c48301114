/*
 * Corrects a list's scroll position from a flow of (live flag, current start, wall clock) triples.
 * Live emissions are ignored. For the rest, the wall clock's offset from the start is wrapped into
 * a signed delta, and the list either jumps back to item 0 or scrolls by that delta. The two
 * shared Ref cells hold the last applied wall clock and start, which hold back repeat corrections.
 */
package app.ui3

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import kotlin.math.abs

internal class PlaybackSeekCollector(
    private val lastWallClockSec: Ref.DoubleRef,
    private val lastStartMs: Ref.DoubleRef,
    private val windowDurationMs: Double,
    private val player: LazyListState,
    private val scope: CoroutineScope,
) : FlowCollector<Triple<Boolean, Double, Double>> {
    override suspend fun emit(value: Triple<Boolean, Double, Double>) {
        val (isLive, currentStartSec, wallClockSec) = value
        if (isLive) return

        // Skip if the wall clock is unchanged and the start time moved by less than 3
        if (wallClockSec == lastWallClockSec.element && abs(currentStartSec - lastStartMs.element) < 3.0) return

        // This wraps the offset into [0, window). With window 100, wall 90 and start 10 it gives
        // 80, which is more than half the window and becomes delta -20.
        val expectedStart = ((wallClockSec - currentStartSec) % windowDurationMs + windowDurationMs) % windowDurationMs
        val delta = expectedStart.let {
            if (it > windowDurationMs / 2) it - windowDurationMs else it
        }

        val expectedLiveEdge = currentStartSec + delta
        val bufferDrained = expectedLiveEdge < windowDurationMs

        if (bufferDrained) {
            val nearEnd = currentStartSec > 0.5
            val currentChildIndex = player.firstVisibleItemIndex
            if (!nearEnd || currentChildIndex != 0) return
            runCatching { player.scrollToItem(0, 0) }
            return
        }

        val correctionSec = delta.toFloat()
        val correctionNegligible = !(abs(delta) > 1.0)
        if (correctionNegligible) return

        // The baseline is stored only when a scroll is issued, so the skip check above compares
        // against the corrected start.
        lastWallClockSec.element = wallClockSec
        lastStartMs.element = currentStartSec + delta
        runCatching {
            player.scrollBy(correctionSec)
        }
    }
}
