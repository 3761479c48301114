package app.dispatch2

import androidx.compose.ui.text.input.TransformedText
import app.layout.MeasurePolicy
import app.layout.MeasureResult
import app.layout.MeasureScope
import app.layout.Measurable
import app.runtime.VerticalPlacement
import app.unit.Constraints
import kotlin.math.min

/**
 * A [MeasurePolicy] that ensures the scroller's size and placement based on input scroller
 * position, bounds, and layout constraints for vertical scrolling.
 *
 * @see HorizontalScrollLayoutModifier
 *
 */
data class VerticalScrollLayoutModifier(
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
        // Child may grow without a height limit; the result is clamped to the incoming max height.
        val placeable = measurable.measure(Constraints.copy(0, constraints, 0, 0, Int.MAX_VALUE, 7))
        // A child taller than the incoming maximum is cut off, e.g. a 900 px child under a 600 px
        // limit reports 600; the placement gets the clamped height.
        val height = min(placeable.height, Constraints.maxHeight(constraints))
        return MeasureScope.layout(scope, placeable.width, height, VerticalPlacement(this, placeable, height))
    }
}
