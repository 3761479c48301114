// Stand-in for the UI toolkit (Jetpack Compose foundation BorderStroke, compiled-form name), written for
// this project. androidx.compose.foundation.BorderStroke is a typealias of y.t_2.
package y

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp

class t_2(val width: Dp, val brush: Brush) {
    /** Shortened names the compiled-form callers read: a the width in dp, b the brush. */
    @JvmField val a: Float = width.value
    @JvmField val b: Brush = brush
    override fun equals(other: Any?) = other is t_2 && other.width == width && other.brush == brush
    override fun hashCode() = width.hashCode() * 31 + brush.hashCode()
    fun copy(width: Dp = this.width, brush: Brush = this.brush) = t_2(width, brush)
}
