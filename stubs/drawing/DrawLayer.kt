// Stand-in for the UI toolkit (Jetpack Compose ui-graphics DrawScope.drawLayer under the renamed package drawing),
// written for this project.
package drawing

/** drawLayer(scope, layer): DrawScope.drawLayer as a static call. */
fun drawLayer(scope: androidx.compose.ui.graphics.drawscope.DrawScope, layer: androidx.compose.ui.graphics.layer.GraphicsLayer) {
    with(androidx.compose.ui.graphics.layer.GraphicsLayerDraw) { scope.draw(layer) }
}
