package app.dispatch2

import app.foundation.HorizontalPlacement
import androidx.compose.ui.text.input.TransformedText
import app.layout.MeasurePolicy
import app.layout.MeasureResult
import app.layout.MeasureScope
import app.layout.Measurable
import app.unit.Constraints
import kotlin.math.min

/**
 * A [MeasurePolicy] that ensures the scroller's size and placement based on input scroller
 * position, bounds, and layout constraints for horizontal scrolling.
 *
 * @see VerticalScrollLayoutModifier
 *
 */
data class HorizontalScrollLayoutModifier(
    val scrollerPosition: ScrollerPosition,
    val cursorOffset: Int,
    val transformedText: TransformedText,
    val textLayoutResultProvider: () -> Any?,
) : MeasurePolicy {
    override fun measure(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Long,
    ): MeasureResult {
        // Only lift the width limit when the content is wider than the available space.
        val childConstraints =
            if (measurable.maxIntrinsicWidth(Constraints.maxHeight(constraints)) < Constraints.maxWidth(constraints)) {
                constraints
            } else {
                Constraints.copy(0, constraints, Int.MAX_VALUE, 0, 0, 13)
            }
        val placeable = measurable.measure(childConstraints)
        // The reported width never exceeds the maximum; the placement receives the clamped width
        // and the full-width placeable.
        val width = min(placeable.width, Constraints.maxWidth(constraints))
        return MeasureScope.layout(
            scope,
            width,
            placeable.height,
            HorizontalPlacement(width, 2, this, scope, placeable)
        )
    }
}
