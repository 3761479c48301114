// Stand-in for the UI toolkit (ui-graphics' DrawScope.drawLayer, under the object name haze's draw lambdas call it
// by: app.livetv.util.HazeDrawing), written for this project; it hands on to the stand-in's drawLayer.
package app.livetv.util

object HazeDrawing {
    /** Draws [layer] into [scope]. */
    @JvmStatic
    fun drawLayer(scope: androidx.compose.ui.graphics.drawscope.DrawScope, layer: androidx.compose.ui.graphics.layer.GraphicsLayer) =
        drawing.drawLayer(scope, layer)
}
