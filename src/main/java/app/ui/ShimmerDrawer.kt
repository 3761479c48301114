/*
 * Paints the content first, then two circles at one centre: a larger one in outlineColor and, over
 * it, one of radius inset in markerColor.
 */
package app.ui

import androidx.compose.ui.graphics.drawscope.DrawScope

// Draws the content, then an outlined marker circle at numerator / denominator of the inset width.
class ShimmerDrawer(
    private val numerator: Int,
    private val denominator: Int
) : (w2.l0_2) -> Unit {
    override fun invoke(drawWithContent: w2.l0_2) {
        drawWithContent.a()
        val inset = drawWithContent.j0(6f)
        val canvas = drawWithContent.c
        val width = Float.fromBits((canvas.d() shr 32).toInt())
        val two = 2f
        // For width 300, inset 10 and 1/2, the marker lands at (300 - 20) * 1 / 2 + 10 = 150;
        // Float arithmetic avoids Int truncation, and a zero denominator gives a non-finite x.
        val markerX = (width - inset * two) * numerator / denominator + inset
        val outlineColor = d2.a0_2.b(d2.a0_2.b, 0.6f)
        val outlineRadius = drawWithContent.j0(1f) + inset
        val outlineCenterY = Float.fromBits((canvas.d() and 0xffffffffL).toInt()) / two
        // x goes in the upper 32 bits of the packed Long and y in the lower 32 bits.
        DrawScope.s0(drawWithContent, outlineColor, outlineRadius, (markerX.toRawBits().toLong() shl 32) or (outlineCenterY.toRawBits().toLong() and 0xffffffffL),
            null, 120)
        val markerColor = d2.a0_2.d
        val markerCenterY = Float.fromBits((canvas.d() and 0xffffffffL).toInt()) / two
        DrawScope.s0(drawWithContent, markerColor, inset, (markerX.toRawBits().toLong() shl 32) or (markerCenterY.toRawBits().toLong() and 0xffffffffL),
            null, 120)
    }
}
