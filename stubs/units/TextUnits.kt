// Stand-in for the UI toolkit (Compose ui-unit sp under the renamed holder units.TextUnits), written for
// this project: sp(value) is value.sp.
package units

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object TextUnits {
    @JvmStatic fun sp(value: Int): TextUnit = value.sp
    @JvmStatic fun sp(value: Float): TextUnit = value.sp
}
