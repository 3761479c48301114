/*
 * Builds cached draw instructions for a coloured scrim over content. Variant 0 draws with the
 * content: a vertical fade that grows toward the bottom and a horizontal fade from the left, both
 * handed to GradientLayer with their pixel offsets. Variant 1 fills behind the content with an
 * eleven-stop horizontal fade. darkTheme chooses the stop positions and alpha levels.
 */
package app.ui4

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

class GradientDrawer private constructor(
    val variant: Int,
    val color: Color,
    val darkTheme: Boolean
) : (CacheDrawScope) -> DrawResult {

    /**
     * Argument order alone selects the variant: (color, darkTheme) gives 1 and (darkTheme, color)
     * gives 0.
     */
    constructor(color: Color, darkTheme: Boolean) : this(1, color, darkTheme)

    constructor(darkTheme: Boolean, color: Color) : this(0, color, darkTheme)

    /** The compiled-form callers' (colour as long, darkTheme) form. */
    constructor(color: Long, darkTheme: Boolean) : this(1, Color(color), darkTheme)

    override fun invoke(drawScope: CacheDrawScope): DrawResult {
        if (variant == 0) {
            val darkStops = darkTheme
            // f0 is where the vertical fade starts as a fraction of height, and f1 is where the
            // horizontal fade ends as a fraction of width. For example, with height 1000 in dark
            // theme, startY is 550.
            val f0 = if (darkStops) 0.55f else 0.3f
            val f1 = if (darkStops) 0.66f else 0.72f
            val brush = Brush.verticalGradient(
                *(if (darkTheme) arrayOf(
                    Pair(0.0f, Color.Transparent),
                    Pair(0.4222f, color.copy(alpha = 0.32f)),
                    Pair(0.7778f, color.copy(alpha = 0.62f)),
                    Pair(1.0f, color.copy(alpha = 0.78f))
                ) else arrayOf(
                    Pair(0.0f, Color.Transparent),
                    Pair(0.4286f, color.copy(alpha = 0.5f)),
                    Pair(0.7143f, color.copy(alpha = 0.85f)),
                    Pair(1.0f, color)
                )),
                startY = drawScope.size.height * f0,
                endY = drawScope.size.height
            )
            val brush2 = Brush.horizontalGradient(
                *(if (darkTheme) arrayOf(
                    Pair(0.0f, color.copy(alpha = 0.98f)),
                    Pair(0.2424f, color.copy(alpha = 0.88f)),
                    Pair(0.5152f, color.copy(alpha = 0.56f)),
                    Pair(0.7879f, color.copy(alpha = 0.2f)),
                    Pair(1.0f, Color.Transparent)
                ) else arrayOf(
                    Pair(0.0f, color.copy(alpha = 0.98f)),
                    Pair(0.2222f, color.copy(alpha = 0.88f)),
                    Pair(0.4722f, color.copy(alpha = 0.56f)),
                    Pair(0.7778f, color.copy(alpha = 0.2f)),
                    Pair(1.0f, Color.Transparent)
                )),
                startX = 0.0f,
                endX = drawScope.size.width * f1
            )
            // GradientLayer gets the same pixel offsets used for startY and endX, so any change to
            // f0 or f1 must keep them in step.
            val gradientLayer = GradientLayer(brush, drawScope.size.height * f0, brush2, drawScope.size.width * f1)
            return drawScope.onDrawWithContent(gradientLayer)
        }

        // In dark theme startX and endX swap, so the opaque end sits at the right edge. In light
        // theme it sits at the left.
        val brush3 = Brush.horizontalGradient(
            Pair(0.0f, color), Pair(0.1f, color.copy(alpha = 0.97f)), Pair(0.2f, color.copy(alpha = 0.93f)), Pair(0.3f, color.copy(alpha = 0.87f)), Pair(0.4f, color.copy(alpha = 0.78f)), Pair(0.5f, color.copy(alpha = 0.67f)), Pair(0.6f, color.copy(alpha = 0.55f)), Pair(0.7f, color.copy(alpha = 0.45f)), Pair(0.8f, color.copy(alpha = 0.38f)), Pair(0.9f, color.copy(alpha = 0.34f)), Pair(1.0f, color.copy(alpha = 0.3f)),
            startX = if (darkTheme) drawScope.size.width else 0.0f,
            endX = if (darkTheme) 0.0f else drawScope.size.width
        )
        val brushFill = BrushFill(brush3, 8)
        return drawScope.onDrawBehind(brushFill)
    }
}
