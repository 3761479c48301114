// Stand-in for the UI toolkit (Modifier.background under a compiled-form name), written for this project.
package foundation

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

object Backgrounds {
    @JvmStatic fun background(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)
}
