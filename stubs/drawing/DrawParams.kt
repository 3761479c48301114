// Stand-in for the UI toolkit (Compose ui-graphics CanvasDrawScope and its DrawParams under the renamed package
// drawing, as the drag shadow builder declares them), written for this project: a draw scope whose parameters
// (density, layout direction, canvas, packed size) a caller sets around a draw block.
package drawing

class DrawParams {
    @JvmField var density: unit.DensitySource? = null
    @JvmField var layoutDirection: unit.LayoutDirectionKind = unit.LayoutDirectionKind.Ltr
    @JvmField var canvas: graphics.GraphicsCanvas? = null
    @JvmField var size: Long = 0L
}

class ShapeHolder : androidx.compose.ui.graphics.drawscope.CanvasDrawScope() {
    @JvmField val drawParams = DrawParams()
}
