// Stand-in for the haze library's effect node (haze.HazeEffect, the node behind Modifier.hazeEffect), written
// for this project: the node whose layers the first-commit haze lambdas blur and release. Nothing is drawn,
// so blurLayer only gives the layer the alpha it is drawn with; state is the node the composition locals
// and invalidations go through; shouldInvalidate asks for a redraw after a release.
package haze

import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.node.ModifierNode

class HazeEffect : ModifierNode() {
    val state: ModifierNode get() = this
    var shouldInvalidate: Boolean = false

    companion object {
        @JvmStatic fun blurLayer(effect: HazeEffect, layer: GraphicsLayer, alpha: Float) {
            layer.alpha = alpha
        }
    }
}
