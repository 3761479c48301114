/*
 * Draws the wrapped content first and then, unless skipped, lays a vertical gradient over its
 * lower part that fades from transparent into the base color.
 */
package app.ui4

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class FadeEdgeDrawer(
    private val skipDraw: Boolean,
    private val baseColor: Color,
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        with(drawScope) {
            drawContent()
            // Content is always drawn before this check, so skipping only leaves out the overlay.
            if (skipDraw) return

            // The fade starts 45% down: for a 200 px high area it begins at y = 90.
            val fadeTop = size.height * 0.45f
            // The rect overhangs by 2 px on the left and right and by 4 px below, so the gradient
            // reaches past every edge.
            drawRect(
                brush = Brush.verticalGradient(
                    0.0f to Color.Transparent,
                    0.6f to baseColor.copy(alpha = 0.7f),
                    1.0f to baseColor.copy(alpha = 0.95f),
                    startY = fadeTop,
                    endY = size.height,
                ),
                topLeft = Offset(-2f, fadeTop),
                size = Size(size.width + 4f, size.height - fadeTop + 4f)
            )
        }
    }
}
