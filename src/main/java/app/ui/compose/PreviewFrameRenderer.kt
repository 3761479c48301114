/*
 * Draws one of two previews into a DrawScope, chosen by mode. Both read the canvas size from
 * drawScope.d(), with width in its high 32 bits and height in its low 32 bits, and pack every
 * offset, size and corner radius the same way. Mode 0 draws one horizontal stroke across the full
 * width. Any other mode draws a translucent panel and a row of rounded bars shifted left by
 * spacing.
 */
package app.ui.compose

import androidx.compose.ui.graphics.drawscope.DrawScope
import d2.a0_2

class PreviewFrameRenderer(
    val mode: Int,
    val color: Long,
    val spacing: Float,
) : Function1<DrawScope, Unit> {

    override fun invoke(drawScope: DrawScope) {
        when (mode) {
            0 -> {
                // Stroke width and y position both come from j0(spacing), so the line's y is half
                // its stroke width.
                val strokeWidth = drawScope.j0(spacing)
                val startStroke = drawScope.j0(spacing)
                val divisor = 2f
                // Offsets are packed as x in the high 32 bits and y in the low 32 bits
                val start = (0.0f.toRawBits().toLong() shl 32) or ((startStroke / divisor).toRawBits().toLong() and 0xffffffffL)
                val width = Float.fromBits((drawScope.d() shr 32).toInt())
                val endY = drawScope.j0(spacing) / divisor
                // The end point is (full width, same y), which makes the line horizontal from x =
                // 0.
                val end = (endY.toRawBits().toLong() and 0xffffffffL) or (width.toRawBits().toLong() shl 32)
                DrawScope.s(drawScope, color, start, end, strokeWidth, 496)
            }
            else -> {
                val width = Float.fromBits((drawScope.d() shr 32).toInt())
                val height = Float.fromBits((drawScope.d() and 0xffffffffL).toInt())
                // All sizes are fractions of the canvas. Example: 200×100 gives margin 10, top 6,
                // panelHeight 62, corner 5, barTop 73, barHeight 24 and barWidth 34.8, so the bars
                // end at y 97.
                val margin = width * 0.05f
                val top = 0.06f * height
                val panelHeight = 0.62f * height
                val corner = 0.05f * height
                val barTop = top + panelHeight + corner
                val barHeight = height * 0.24f
                val barWidth = barHeight * 1.45f
                val panelColor = a0_2.b(color, 0.38f)
                // The panel starts at (margin, top) and is width minus two margins wide, which
                // leaves equal side gaps.
                DrawScope.f0(
                    drawScope,
                    panelColor,
                    (top.toRawBits().toLong() and 0xffffffffL) or (margin.toRawBits().toLong() shl 32),
                    (panelHeight.toRawBits().toLong() and 0xffffffffL) or ((width - 2.0f * margin).toRawBits().toLong() shl 32),
                    (corner.toRawBits().toLong() shl 32) or (corner.toRawBits().toLong() and 0xffffffffL),
                    null,
                    240,
                )
                val step = barWidth + width * 0.03f
                val barCorner = height * 0.03f
                // The same radius is used for both corner axes.
                val barCornerRadius = (barCorner.toRawBits().toLong() shl 32) or (barCorner.toRawBits().toLong() and 0xffffffffL)
                // Each whole unit of spacing shifts the row left by three bar steps. With a 40.8
                // step, spacing 1 shifts it 122.4.
                val scrollOffset = spacing * step * 3.0f
                // Six bars are added beyond those that fit, so a row shifted left still has bars
                // to fill in. For a 200-wide canvas this gives (200/40.8).toInt() + 6 = 10.
                val count = (width / step).toInt() + 6
                if (count >= 0) {
                    var k = 0
                    while (true) {
                        val startX = k * step + margin - scrollOffset
                        // Only bars that are at least partly visible are drawn
                        if (startX + barWidth > 0.0f && startX < width) {
                            // Bars with k % 3 == 1 (k = 1, 4, 7, ...) use a0_2.b with 0.46, and
                            // all other bars use 0.28.
                            val barColor = if (k % 3 == 1) a0_2.b(color, 0.46f) else a0_2.b(color, 0.28f)
                            DrawScope.f0(
                                drawScope,
                                barColor,
                                (barTop.toRawBits().toLong() and 0xffffffffL) or (startX.toRawBits().toLong() shl 32),
                                (barHeight.toRawBits().toLong() and 0xffffffffL) or (barWidth.toRawBits().toLong() shl 32),
                                barCornerRadius,
                                null,
                                240,
                            )
                        }
                        // The loop is inclusive, so k runs from 0 through count and creates count
                        // + 1 bars before the visibility check.
                        if (k == count) break
                        k++
                    }
                }
            }
        }
    }
}
