// Stand-in for the UI toolkit (Jetpack Compose ui ImageVector.Builder, compiled-form name j2.d_2), written
// for this project: the app's own icons are built with it. d_2(name, defaultWidth, defaultHeight,
// viewportWidth, viewportHeight, tintColor, tintBlendMode, autoMirror, mask) starts a builder (sizes are raw
// dp floats); the static a(builder, pathData, fillType, fill) is addPath with defaults (fill type 0 NonZero,
// 1 EvenOdd); b() builds the ImageVector. Paths come from io.sentry.d2_2 (PathBuilder under that name).
package j2

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.Dp

class d_2(name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
          tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, mask: Int) {
    private val builder = ImageVector.Builder(name, Dp(defaultWidth), Dp(defaultHeight), viewportWidth, viewportHeight,
        autoMirror = if (mask and 128 != 0) false else autoMirror)

    fun b(): ImageVector = builder.build()

    companion object {
        @JvmStatic fun a(builder: d_2, pathData: List<PathNode>, fillType: Int, fill: Brush?): d_2 {
            builder.builder.addPath(pathData, if (fillType == 1) PathFillType.EvenOdd else PathFillType.NonZero, fill = fill)
            return builder
        }
    }
}
