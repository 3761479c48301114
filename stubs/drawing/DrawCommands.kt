// Stand-in for the UI toolkit (Compose ui-graphics' DrawScope.drawPath(path, brush) with its defaults mask, under the
// renamed name drawing.DrawCommands).
package drawing

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path

object DrawCommands {
    @JvmStatic fun drawShapePath(scope: androidx.compose.ui.graphics.drawscope.DrawScope, path: Path, brush: Brush, mask: Int) =
        scope.drawPath(path, brush)
}
