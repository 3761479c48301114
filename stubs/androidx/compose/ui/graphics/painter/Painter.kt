// Stand-in for the UI toolkit (Jetpack Compose ui-graphics painter), written for this project.
// Painters are values with an intrinsic size; nothing is drawn.
package androidx.compose.ui.graphics.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope

abstract class Painter : i2.a_2(), app.shape.Shape {
    abstract val intrinsicSize: Size
    protected open fun DrawScope.onDraw() {}
}

class ColorPainter(val color: Color) : Painter() {
    override val intrinsicSize: Size get() = Size.Unspecified
    override fun equals(other: Any?) = other is ColorPainter && other.color == color
    override fun hashCode() = color.hashCode()
}

class BitmapPainter(val image: ImageBitmap) : Painter() {
    override val intrinsicSize: Size get() = Size(image.width.toFloat(), image.height.toFloat())
}
