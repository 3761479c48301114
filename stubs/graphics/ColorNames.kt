// Stand-in for the UI toolkit (Color constants and copy(alpha), RectangleShape) under compiled-form names, written for this project.
package graphics

object Color {
    @JvmField val white = androidx.compose.ui.graphics.Color.White
    @JvmField val transparent = androidx.compose.ui.graphics.Color.Transparent
    @JvmStatic fun withAlpha(color: androidx.compose.ui.graphics.Color, alpha: Float) = color.copy(alpha = alpha)
}

object GraphicsShapes {
    @JvmField val rectangle: androidx.compose.ui.graphics.Shape = androidx.compose.ui.graphics.RectangleShape
}
