/*
 * Draws evenly spaced 45-degree stripes across the whole area of a DrawScope, in one colour and
 * stroke width.
 */
package app.ui3

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class StripeBackgroundDraw(private val strokeWidth: Float, private val spacing: Float, private val color: Color)
    : Function1<DrawScope, Unit> {
    override fun invoke(obj: DrawScope) {
        val currentSize = obj.size
        // Draw diagonal lines
        var x = -currentSize.height
        while (x < currentSize.width) {
            obj.drawLine(
                color = color,
                start = Offset(x, currentSize.height),
                end = Offset(x + currentSize.height, 0.0f),
                strokeWidth = strokeWidth
            )
            x += spacing * 1.4142135f // roughly spacing / sin(45)
        }
    }
}
