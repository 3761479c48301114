package app.player

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * The draw-behind block of DrawingLambda variant 0: fills the area with [color] (a raw colour Long), then lays
 * [brush] and the [overlay] gradient over it, in that order.
 */
class GradientDrawAction(
    private val brush: Brush,
    private val color: Long,
    private val overlay: d2.w_2,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRect(d2.a0_2(color))
        drawScope.drawRect(brush)
        drawScope.drawRect(overlay as Brush)
    }
}
