/*
 * Computes, as a Density-taking function, the integer offset of a row's rectangle from the
 * window's top-left corner, using the two Rects fixed at construction.
 */
package app.ui3

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class OffsetCalculator(
    private val variant: Int,
    private val rowCenterInWindow: Rect,
    private val windowBounds: Rect,
) : (Density) -> IntOffset {
    // Both variants yield the same offset.
    override fun invoke(density: Density): IntOffset = when (variant) {
        // toInt truncates toward zero, so a row left of 10.7 minus a window left of 0 gives x =
        // 10.
        0 -> IntOffset(
            (rowCenterInWindow.left - windowBounds.left).toInt(),
            (rowCenterInWindow.top - windowBounds.top).toInt()
        )
        else -> IntOffset(
            (rowCenterInWindow.left - windowBounds.left).toInt(),
            (rowCenterInWindow.top - windowBounds.top).toInt()
        )
    }
}
