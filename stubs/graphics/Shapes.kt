// Stand-in for the UI toolkit (Compose ui-graphics RectangleShape under the renamed holder graphics.Shapes),
// written for this project.
package graphics

object Shapes {
    @JvmField val RECTANGLE: androidx.compose.ui.graphics.Shape = androidx.compose.ui.graphics.RectangleShape
}
