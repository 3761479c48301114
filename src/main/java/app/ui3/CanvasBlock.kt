/*
 * Draw callback that fills the whole area with the background colour, optionally draws the theme
 * glow shifted back by the offset, and then draws a black rounded rectangle with the given corner
 * radius.
 */
package app.ui3

import androidx.compose.ui.graphics.drawscope.DrawScope
import graphics.ColorUtils

class CanvasBlock(
    private val backgroundColor: Long,
    private val clipBounds: Boolean,
    private val offsetX: Float,
    private val offsetY: Float,
    private val cornerRadius: Float,
    private val baseFillColor: Long,
    private val baseBorderColor: Long,
    private val baseBorderWidth: Float,
    private val canvasWidth: Float
) : Function1<DrawScope, Unit> {

    override fun invoke(draw: DrawScope) {

        val fillColor = baseFillColor
        val borderColor = baseBorderColor
        val borderWidth = baseBorderWidth
        val width = canvasWidth

        DrawScope.drawRect(draw, backgroundColor, 0L, 0L, 0.0F, null, 0, 126)

        // The glow is drawn only when clipBounds is true; otherwise just the background and the
        // rounded rectangle appear.
        if (clipBounds) {

            val dx = -offsetX
            val dy = -offsetY

            // The translation is undone in finally, so the later rounded rectangle and the
            // caller's scope are not left shifted if the glow drawing throws.
            draw.drawContext.transform.translate(dx, dy)

            try {
                HomeUiUtils.drawThemeGlow(draw, fillColor, borderColor, borderWidth, width)
            } finally {
                draw.drawContext.transform.translate(-dx, -dy)
            }
        }

        // Corner radius packed as two float bit patterns (x in the high half, y in the low half)
        val radius = (cornerRadius.toRawBits().toLong() shl 32) or
                (cornerRadius.toRawBits().toLong() and 0xffffffffL)

        DrawScope.drawRoundRect(draw, ColorUtils.BLACK, 0L, 0L, radius, null, 118)
    }
}
