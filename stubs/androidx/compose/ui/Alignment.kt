// Stand-in for the UI toolkit (Jetpack Compose ui: Alignment), written for this project.
// Alignments are plain bias values; align() computes offsets the same way the toolkit does.
package androidx.compose.ui

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

fun interface Alignment : w1.d_2 {
    fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): IntOffset

    fun interface Horizontal : app.modifier.AlignmentKey {
        fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int
    }

    fun interface Vertical : app.modifier.VerticalAlignmentKey {
        fun align(size: Int, space: Int): Int
    }

    companion object {
        val TopStart: Alignment = w1.i_2(-1f, -1f)
        val TopCenter: Alignment = w1.i_2(0f, -1f)
        val TopEnd: Alignment = w1.i_2(1f, -1f)
        val CenterStart: Alignment = w1.i_2(-1f, 0f)
        val Center: Alignment = w1.i_2(0f, 0f)
        val CenterEnd: Alignment = w1.i_2(1f, 0f)
        val BottomStart: Alignment = w1.i_2(-1f, 1f)
        val BottomCenter: Alignment = w1.i_2(0f, 1f)
        val BottomEnd: Alignment = w1.i_2(1f, 1f)

        val Top: Vertical = w1.h_2(-1f)
        val CenterVertically: Vertical = w1.h_2(0f)
        val Bottom: Vertical = w1.h_2(1f)

        val Start: Horizontal = w1.g_2(-1f)
        val CenterHorizontally: Horizontal = w1.g_2(0f)
        val End: Horizontal = w1.g_2(1f)

        /** Shortened names some compiled-form callers use: k = CenterVertically, m = CenterHorizontally. */
        val k: Vertical get() = CenterVertically
        val m: Horizontal get() = CenterHorizontally
    }
}

/** Declared as w1.i_2 (with w1.h_2 vertical and w1.g_2 horizontal), the names the compiled-form callers use. */
typealias BiasAlignment = w1.i_2

/** Alignments that ignore the layout direction. */
object AbsoluteAlignment {
    val TopLeft: Alignment = BiasAbsoluteAlignment(-1f, -1f)
    val TopRight: Alignment = BiasAbsoluteAlignment(1f, -1f)
    val CenterLeft: Alignment = BiasAbsoluteAlignment(-1f, 0f)
    val CenterRight: Alignment = BiasAbsoluteAlignment(1f, 0f)
    val BottomLeft: Alignment = BiasAbsoluteAlignment(-1f, 1f)
    val BottomRight: Alignment = BiasAbsoluteAlignment(1f, 1f)
    val Left: Alignment.Horizontal = Alignment.Horizontal { size, space, _ -> Math.round((space - size) / 2f * 0f) }
    val Right: Alignment.Horizontal = Alignment.Horizontal { size, space, _ -> space - size }
}

data class BiasAbsoluteAlignment(val horizontalBias: Float, val verticalBias: Float) : Alignment {
    override fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): IntOffset =
        w1.i_2(horizontalBias, verticalBias).align(size, space, LayoutDirection.Ltr)
}
