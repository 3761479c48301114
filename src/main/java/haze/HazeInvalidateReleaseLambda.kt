/*
 * Blurs the given graphics layer on haze with the current alpha, releases it through the renderer
 * from the state's graphics context local, then may request a redraw.
 */
package haze

import androidx.compose.ui.graphics.layer.GraphicsLayer
import graphics.HazeRenderer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import locals.CompositionLocalsHolder
import modifier.HazeRegistry

class HazeInvalidateReleaseLambda(
    private val haze: HazeEffect,
    private val area: GraphicsLayer,
    private val alpha: Ref.FloatRef
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val node = haze.state
        HazeEffect.blurLayer(haze, area, alpha.element)
        val renderer = HazeRegistry.currentValueOf(node, CompositionLocalsHolder.graphicsContext) as HazeRenderer
        renderer.release(area)
        // The redraw is requested only when shouldInvalidate is set, and only after the layer has
        // been released.
        if (haze.shouldInvalidate) {
            HazeRegistry.invalidateDraw(node)
        }
    }
}
