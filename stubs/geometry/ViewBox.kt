// Stand-ins for the SVG library's view box and the UI toolkit's Outline under the names
// app.player.DispatchThunk imports, written for this project.
package geometry

class ViewBox(val minX: Float, val minY: Float, val width: Float, val height: Float) {
    fun maxX() = minX + width
    fun maxY() = minY + height
}

typealias Outline = androidx.compose.ui.graphics.Outline
