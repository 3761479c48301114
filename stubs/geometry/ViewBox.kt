// Stand-in for the SVG library's view box under the name app.player.DispatchThunk imports, written for
// this project.
package geometry

class ViewBox(val minX: Float, val minY: Float, val width: Float, val height: Float) {
    fun maxX() = minX + width
    fun maxY() = minY + height
}
