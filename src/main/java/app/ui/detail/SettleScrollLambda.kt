package app.ui.detail

import app.data.youtube.MappingFunction
import haze.HazeBlurLambda
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.coroutineContext
import kotlin.math.abs

/**
 * Waits two frames. If the list's position held still in that time, the list is
 * not busy and it can move on, scrolls it by the amount
 * [EpisodeUtils.countVisible] reports (a fixed 240 converted by [density] when
 * that amount is unbounded).
 */
class SettleScrollLambda(
    val streamState: g0.f0_2,
    val density: t3.c_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val selectionBefore = streamState.e.b.h()
        val offsetBefore = streamState.e.c.h()
        // Two frames give any ongoing scroll or selection change time to show up in the state.
        repeat(2) {
            g1.b1.a(coroutineContext).k(MappingFunction(28))
        }
        val selectionChanged = streamState.e.b.h() != selectionBefore
        // A drift of 2 or less is treated as holding still.
        val offsetChanged = abs(streamState.e.c.h() - offsetBefore) > 2
        if (selectionChanged || offsetChanged || streamState.j.b()) return
        if (!streamState.d()) return
        val visible = EpisodeUtils.countVisible(streamState)
        // Zero or negative means nothing to scroll by.
        if (visible <= 0) return
        // Int.MAX_VALUE means unbounded; 240 is then converted by density instead.
        val viewport = if (visible == Int.MAX_VALUE) {
            density.j0(240)
        } else {
            visible.toFloat()
        }
        streamState.a(y.r1_2.Default, HazeBlurLambda(viewport))
    }
}
