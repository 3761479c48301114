// Stand-in for the UI toolkit (Jetpack Compose ui: Alignment), written for this project.
// Alignments are plain bias values; align() computes offsets the same way the toolkit does.
package androidx.compose.ui

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

fun interface Alignment {
    fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): IntOffset

    fun interface Horizontal {
        fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int
    }

    fun interface Vertical {
        fun align(size: Int, space: Int): Int
    }

    companion object {
        val TopStart: Alignment = BiasAlignment(-1f, -1f)
        val TopCenter: Alignment = BiasAlignment(0f, -1f)
        val TopEnd: Alignment = BiasAlignment(1f, -1f)
        val CenterStart: Alignment = BiasAlignment(-1f, 0f)
        val Center: Alignment = BiasAlignment(0f, 0f)
        val CenterEnd: Alignment = BiasAlignment(1f, 0f)
        val BottomStart: Alignment = BiasAlignment(-1f, 1f)
        val BottomCenter: Alignment = BiasAlignment(0f, 1f)
        val BottomEnd: Alignment = BiasAlignment(1f, 1f)

        val Top: Vertical = BiasAlignment.Vertical(-1f)
        val CenterVertically: Vertical = BiasAlignment.Vertical(0f)
        val Bottom: Vertical = BiasAlignment.Vertical(1f)

        val Start: Horizontal = BiasAlignment.Horizontal(-1f)
        val CenterHorizontally: Horizontal = BiasAlignment.Horizontal(0f)
        val End: Horizontal = BiasAlignment.Horizontal(1f)

        /** Shortened names some compiled-form callers use: k = CenterVertically, m = CenterHorizontally. */
        val k: Vertical get() = CenterVertically
        val m: Horizontal get() = CenterHorizontally
    }
}

data class BiasAlignment(val horizontalBias: Float, val verticalBias: Float) : Alignment {
    override fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): IntOffset {
        val cx = (space.width - size.width) / 2f
        val cy = (space.height - size.height) / 2f
        val bias = if (layoutDirection == LayoutDirection.Ltr) horizontalBias else -horizontalBias
        return IntOffset(Math.round(cx * (1 + bias)), Math.round(cy * (1 + verticalBias)))
    }

    data class Horizontal(val bias: Float) : Alignment.Horizontal {
        override fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int {
            val b = if (layoutDirection == LayoutDirection.Ltr) bias else -bias
            return Math.round((space - size) / 2f * (1 + b))
        }
    }

    data class Vertical(val bias: Float) : Alignment.Vertical {
        override fun align(size: Int, space: Int): Int = Math.round((space - size) / 2f * (1 + bias))
    }
}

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
        BiasAlignment(horizontalBias, verticalBias).align(size, space, LayoutDirection.Ltr)
}
