// Stand-in for the UI toolkit (Jetpack Compose ui-graphics DrawScope under the renamed package drawing),
// written for this project: the draw scope under the name these callers use (its companion holds the
// compiled-form static draw helpers).
package drawing

typealias DrawScope = androidx.compose.ui.graphics.drawscope.DrawScope

/** drawLayer(scope, layer): DrawScope.drawLayer as a static call. */
fun drawLayer(scope: androidx.compose.ui.graphics.drawscope.DrawScope, layer: androidx.compose.ui.graphics.layer.GraphicsLayer) {
    with(androidx.compose.ui.graphics.layer.GraphicsLayerDraw) { scope.draw(layer) }
}
