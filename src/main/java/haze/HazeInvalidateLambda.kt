/*
 * Blurs the given graphics layer on haze with the current alpha, then releases that layer through
 * the renderer read from the haze state's graphics context local.
 */
package haze

import androidx.compose.ui.graphics.layer.GraphicsLayer
import graphics.HazeRenderer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import locals.CompositionLocalsHolder
import modifier.HazeRegistry

class HazeInvalidateLambda(
    private val haze: HazeEffect,
    private val area: GraphicsLayer,
    private val alpha: Ref.FloatRef
) : suspend (CoroutineScope) -> Unit {
    /**
     * alpha.element is read when the block runs, so any change to the shared FloatRef before then
     * is used.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        HazeEffect.blurLayer(
            haze,
            area,
            alpha.element
        )
        (HazeRegistry.currentValueOf(
            haze.state,
            CompositionLocalsHolder.graphicsContext
        ) as HazeRenderer).release(area)
    }
}
