// Stand-in for the UI toolkit (Compose foundation RoundedCornerShape under the renamed holders
// shape.ShapeDefaults / shape.Shapes), written for this project: rounded(radius) takes the corner radius as
// a raw dp Float, a Dp or an Int; pill() is the fully rounded shape (50 percent).
package shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.looseDp

object ShapeDefaults {
    @JvmStatic fun rounded(radius: Any): RoundedCornerShape = RoundedCornerShape(Dp(looseDp(radius)))
}

object Shapes {
    @JvmStatic fun rounded(radius: Any): RoundedCornerShape = RoundedCornerShape(Dp(looseDp(radius)))
    @JvmStatic fun pill(): RoundedCornerShape = RoundedCornerShape(50)
}
