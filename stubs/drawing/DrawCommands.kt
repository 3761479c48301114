// Stand-in for the UI toolkit (Compose ui-graphics' DrawScope.drawPath(path, brush) with its defaults mask, under the
// renamed name drawing.DrawCommands).
package drawing

object DrawCommands {
    @JvmStatic fun drawShapePath(scope: androidx.compose.ui.graphics.drawscope.DrawScope, path: graphics.ShapePath, brush: graphics.ShapeBrush, mask: Int) =
        scope.drawPath(path, brush)
}
