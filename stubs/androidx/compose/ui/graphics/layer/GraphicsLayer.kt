// Stand-in for the UI toolkit (Jetpack Compose ui-graphics GraphicsLayer / GraphicsContext), written for this
// project. Nothing is drawn: a layer keeps the properties callers set (alpha, its implementation's render
// effect) and whether it was released; the graphics context makes and releases layers; drawLayer draws
// nothing.
package androidx.compose.ui.graphics.layer

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.drawscope.DrawScope

/** The platform part of a layer (the render effect applied when it is drawn). */
class GraphicsLayerImpl {
    var renderEffect: Any? = null
}

class GraphicsLayer {
    val impl = GraphicsLayerImpl()
    var alpha: Float = 1f
    var isReleased: Boolean = false
        internal set
    /** The layer's size as a packed IntSize (width upper 32 bits, height lower). */
    var size: Long = 0L
}

/** Makes and releases layers (the LocalGraphicsContext of a composition). */
interface GraphicsContext : graphics.HazeRenderer {
    fun createGraphicsLayer(): GraphicsLayer
    fun releaseGraphicsLayer(layer: GraphicsLayer)
    /** releaseGraphicsLayer under the name graphics.HazeRenderer callers use. */
    override fun release(layer: GraphicsLayer) = releaseGraphicsLayer(layer)
}

private object DefaultGraphicsContext : GraphicsContext {
    override fun createGraphicsLayer() = GraphicsLayer()
    override fun releaseGraphicsLayer(layer: GraphicsLayer) { layer.isReleased = true }
}

val LocalGraphicsContext = staticCompositionLocalOf<GraphicsContext> { DefaultGraphicsContext }

/** Draws the layer into the scope (nothing is drawn here). */
fun DrawScope.drawLayer(graphicsLayer: GraphicsLayer) {}

/** drawLayer for callers that cannot name the extension (drawing.drawLayer). */
object GraphicsLayerDraw {
    fun DrawScope.draw(layer: GraphicsLayer) = drawLayer(layer)
}
