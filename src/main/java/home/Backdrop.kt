package home

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/** The home backdrop; pick: the gradient fades the colour to transparent from top to bottom. */
object Backdrop {
    @JvmStatic fun drawBackdropGradient(scope: DrawScope, color: Long) =
        scope.drawRect(Brush.verticalGradient(listOf(Color(color), Color(color and 0x00FFFFFFL))))
}
