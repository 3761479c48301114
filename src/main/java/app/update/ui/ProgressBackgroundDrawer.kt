/*
 * Makes three calls on a DrawScope: y with color; w0 with brush and alpha for a bar whose width is
 * progress times the scope width, skipped unless progress is above zero; and y with the size field
 * for a strip j0(1f) high at the bottom. Geometry is passed as Longs that pack two Float bit
 * patterns, with x or width high and y or height low.
 */
package app.update.ui

import androidx.compose.ui.graphics.drawscope.DrawScope
import d2.w_2
import g1.d3_2

class ProgressBackgroundDrawer(
    @JvmField val color: Long,
    @JvmField val brush: w_2,
    @JvmField val alpha: Float,
    @JvmField val size: Long,
    @JvmField val progress: d3_2<*>
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        DrawScope.y(drawScope, color, 0L, 0L, 0.0f, null, 0, 126)
        if ((progress.value as Number).toFloat() > 0.0f) {
            val fullWidth = Float.fromBits((drawScope.d() shr 32).toInt())
            // With progress 0.4 and a width of 1000, the bar is 400 wide and as tall as the scope.
            val progressWidth = (progress.value as Number).toFloat() * fullWidth
            val fullHeight = Float.fromBits((drawScope.d() and 0xffffffffL).toInt())
            // Packed size: width in the high 32 bits, height in the low 32 bits
            val progressSize = (progressWidth.toRawBits().toLong() shl 32) or
                (fullHeight.toRawBits().toLong() and 0xffffffffL)
            DrawScope.w0(drawScope, brush, 0L, progressSize, alpha, null, null, 0, 114)
        }
        // One-dp line along the bottom edge
        val cutoutHeight = Float.fromBits((drawScope.d() and 0xffffffffL).toInt())
        val lineThickness = 1f
        // The strip's top is the height minus j0(1f), so the top plus the strip height ends
        // exactly at the scope height.
        val lineTop = cutoutHeight - drawScope.j0(lineThickness)
        val lineTopLeft = (0.0f.toRawBits().toLong() shl 32) or (lineTop.toRawBits().toLong() and 0xffffffffL)
        val lineWidth = Float.fromBits((drawScope.d() shr 32).toInt())
        val lineHeight = drawScope.j0(lineThickness)
        val lineSize = (lineWidth.toRawBits().toLong() shl 32) or (lineHeight.toRawBits().toLong() and 0xffffffffL)
        DrawScope.y(drawScope, size, lineTopLeft, lineSize, 0.0f, null, 0, 120)
    }
}
