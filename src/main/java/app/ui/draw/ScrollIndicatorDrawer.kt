package app.ui.draw

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

/**
 * Draws the content, then, while the box is focused and its content scrolls, a thin bar along the
 * right edge in the accent colour: its length is the visible share of the content and its offset
 * the scroll position. kind is kept as the caller passes it.
 */
class ScrollIndicatorDrawer(
    private val scrollState: ScrollState,
    private val color: Long,
    private val focusState: MutableState<Boolean>,
    private val kind: Int,
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        val max = scrollState.maxValue
        if (!focusState.value || max <= 0) return
        val height = scope.size.height
        val barHeight = height * height / (height + max)
        val barTop = (height - barHeight) * scrollState.value / max
        val barWidth = with(scope) { 3.dp.toPx() }
        scope.drawRect(Color(color), Offset(scope.size.width - barWidth, barTop), Size(barWidth, barHeight))
    }
}
