// Stand-in for the UI toolkit (Compose ui-graphics Brush.horizontalGradient in compiled form, shortened name b6.a_2.n),
// written for this project: a left-to-right gradient over the colours.
package b6

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object a_2 {
    @JvmStatic fun n(colors: List<Color>): d2.w_2 = Brush.horizontalGradient(colors)
    /** Haze's tint scrim in compiled form: the tint's colour over [size] at [offset] ([mask] is kept by the node only). */
    @JvmStatic fun v(scope: f2.d_2, tint: bc.u_2, mask: Any?, offset: Long, size: Long) = f2.d_2.drawRect(scope, tint.color, offset, size)
}
