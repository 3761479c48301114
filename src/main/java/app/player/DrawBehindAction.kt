package app.player

import androidx.compose.ui.graphics.drawscope.DrawScope
import d2.a0_2
import d2.l0_2

/** Draws the base brush, a color overlay when its alpha is positive, then the overlay brush. */
class DrawBehindAction(
    val baseBrush: l0_2,
    val overlayColor: Long,
    val overlayBrush: l0_2,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        // Later draws cover earlier ones: base brush, then color, then overlay brush.
        drawScope.w0(baseBrush)
        // The color fill is skipped unless a0_2.c of overlayColor is positive.
        if (a0_2.c(overlayColor) > 0f) {
            drawScope.y(overlayColor)
        }
        drawScope.w0(overlayBrush)
    }
}
