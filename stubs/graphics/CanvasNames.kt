// Stand-in for the UI toolkit (Compose ui-graphics Canvas, AndroidCanvas and EmptyCanvas under the renamed package
// graphics, as the drag shadow builder declares them), written for this project: ColorHolder wraps a platform canvas
// (begin/end bracket a draw pass); nothing is drawn in this build.
package graphics

interface GraphicsCanvas

class ColorHolder : GraphicsCanvas {
    @JvmField var canvas: android.graphics.Canvas? = null
    fun begin() {}
    fun end() {}
}

object DrawUtils {
    @JvmField val defaultCanvas: android.graphics.Canvas = android.graphics.Canvas()
}
