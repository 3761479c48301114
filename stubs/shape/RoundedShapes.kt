// Stand-in for the UI toolkit (RoundedCornerShape under the renamed holder shape.RoundedShapes), written for this project.
package shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.looseDp

object RoundedShapes {
    @JvmStatic fun roundedShape(radius: Any): RoundedCornerShape = RoundedCornerShape(Dp(looseDp(radius)))
}
