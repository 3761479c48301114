package app.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The theme's gradient colours: the accent gradient runs from [start] to [end]. */
class AppGradients(
    val start: Color = Color(0xFF7C4DFF),
    val end: Color = Color(0xFF00B0FF),
)

/** The gradients of the current theme; outside a provider, the default accent gradient. */
val LocalAppGradients = staticCompositionLocalOf { AppGradients() }

/** Sizes of the collapsed sidebar pill. */
object SidebarPillTokens {
    class Container(val height: Dp)
    class Icon(val boxSize: Dp)

    /** The pill's height. */
    val container = Container(height = 44.dp)

    /** The box that holds the pill's icon. */
    val icon = Icon(boxSize = 34.dp)
}
