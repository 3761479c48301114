// Stand-in for the UI toolkit (Compose ui-graphics Brush.horizontalGradient in compiled form, shortened name b6.a_2.n),
// written for this project: a left-to-right gradient over the colours.
package b6

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object a_2 {
    @JvmStatic fun n(colors: List<Color>): d2.w_2 = Brush.horizontalGradient(colors)
}
