package app.ui4

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * Draws the content, then the two fades of the hero backdrop over it: [verticalFade] from [startY]
 * down to the bottom edge, and [horizontalFade] from the left edge to [endX].
 */
class GradientLayer(
    private val verticalFade: Brush,
    private val startY: Float,
    private val horizontalFade: Brush,
    private val endX: Float,
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        val width = scope.size.width
        val height = scope.size.height
        scope.drawRect(verticalFade, topLeft = Offset(0f, startY), size = Size(width, height - startY))
        scope.drawRect(horizontalFade, topLeft = Offset.Zero, size = Size(endX, height))
    }
}
