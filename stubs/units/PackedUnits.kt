// Stand-in for the UI toolkit (Compose ui-unit names under the renamed package units), written for this project:
// PackedConstraints is a boxed packed Constraints (app.unit.Constraints reads it) and
// PixelDensity a Density with roundToPx(dp).
package units

import androidx.compose.ui.unit.Dp

class PackedConstraints(@JvmField val value: Long) {
    companion object {
        @JvmStatic fun maxWidth(constraints: Long): Int = app.unit.Constraints.maxWidth(constraints)
    }
}

interface PixelDensity : androidx.compose.ui.unit.Density {
    /** dp as a Dp, raw dp Float or Int. */
    fun roundToPx(dp: Any): Int = Dp(androidx.compose.ui.unit.looseDp(dp)).roundToPx()
}
