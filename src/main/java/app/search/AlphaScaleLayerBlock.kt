/*
 * Supplies a graphics-layer block that reads the animated state on each invoke and either scales
 * the layer by it (variant 0) or fades the layer by it.
 */
package app.search

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

private class AlphaScaleLayerBlock(
    private val variant: Int,
    private val visible: Boolean,
    private val alphaState: State<Float>,
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(layer: GraphicsLayerScope) {
        when (variant) {
            0 -> {
                layer.scaleX = alphaState.value
                layer.scaleY = alphaState.value
                // The pivot is the right edge when visible and the left edge otherwise, vertically
                // centered.
                layer.transformOrigin = TransformOrigin(if (visible) 1f else 0f, 0.5f)
            }
            else -> {
                // When not visible, the layer stays fully opaque regardless of the state.
                layer.alpha = if (visible) alphaState.value else 1f
            }
        }
    }
}
