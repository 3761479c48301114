package app.search

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

// Mode 0 draws a pulsing ring, mode 1 a rectangle whose alpha falls as progress grows.
class PulseRingDrawer : (DrawScope) -> Unit {

    private val mode: Int
    private val progress: State<Float>
    private val color: Color

    /**
     * The argument order picks the mode: color first gives the ring, progress first gives the
     * rectangle.
     */
    constructor(color: Color, progress: State<Float>) {
        mode = 0
        this.progress = progress
        this.color = color
    }

    constructor(progress: State<Float>, color: Color) {
        mode = 1
        this.progress = progress
        this.color = color
    }

    /** The rectangle form with the colour packed in a Long, as compiled callers pass it. */
    constructor(progress: State<Float>, color: Long) : this(progress, Color(color))

    override fun invoke(drawScope: DrawScope) {
        if (mode == 0) {
            // For progress 0 to 1, the radius grows from half to 0.675 of the shorter side. Alpha
            // goes from 0.25 to 0.5 and the stroke from 2.5 to 5.5.
            val baseRadius = drawScope.size.minDimension / 2.0f
            val pulse = progress.value
            drawScope.drawCircle(
                color = color.copy(alpha = pulse * 0.25f + 0.25f),
                radius = (pulse * 0.35f + 1.0f) * baseRadius,
                style = Stroke(width = pulse * 3.0f + 2.5f)
            )
            return
        }
        val alpha = 1.0f - progress.value
        // Nothing is drawn when fully opaque or fully faded. Progress 0 gives alpha 1, so no
        // rectangle.
        if (alpha > 0.0f && alpha < 1.0f) {
            drawScope.drawRect(color = color, alpha = alpha)
        }
    }
}
