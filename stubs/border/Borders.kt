// Stand-in for the UI toolkit (Compose foundation BorderStroke(width, color) under the renamed package border), written
// for this project: the width as a Dp, raw dp Float or Int.
package border

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.looseDp

object Borders {
    @JvmStatic fun stroke(color: Color, width: Any): BorderStroke = BorderStroke(Dp(looseDp(width)), color)
}
