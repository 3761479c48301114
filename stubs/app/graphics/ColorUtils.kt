// Stand-in for the UI toolkit (Jetpack Compose ui-graphics Color helpers under the renamed package
// app.graphics), written for this project: the boxed colour graphics.ColorUtils under the name these
// callers use (a subclass, so the Java callers reach the same static helpers), with the same helpers.
package app.graphics

class ColorUtils(value: Long) : graphics.ColorUtils(value) {
    companion object {
        @JvmField val WHITE: Long = graphics.ColorUtils.WHITE
        @JvmField val white: Long = graphics.ColorUtils.white
        @JvmField val textColor: Long = graphics.ColorUtils.textColor
        @JvmField val BLACK: Long = graphics.ColorUtils.BLACK
        @JvmField val TRANSPARENT: Long = graphics.ColorUtils.TRANSPARENT
        @JvmField val UNSPECIFIED: Long = graphics.ColorUtils.UNSPECIFIED
        /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
        @JvmStatic fun withAlpha(color: Any, alpha: Any): Long = withAlpha(androidx.compose.ui.unit.looseColor(color), androidx.compose.ui.unit.looseDp(alpha))
        @JvmStatic fun withAlpha(color: Long, alpha: Float): Long = graphics.ColorUtils.withAlpha(color, alpha)
        /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
        @JvmStatic fun copyWithAlpha(color: Any, alpha: Any): Long = copyWithAlpha(androidx.compose.ui.unit.looseColor(color), androidx.compose.ui.unit.looseDp(alpha))
        @JvmStatic fun copyWithAlpha(color: Long, alpha: Float): Long = graphics.ColorUtils.copyWithAlpha(color, alpha)
        /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
        @JvmStatic fun alpha(color: Any): Float = alpha(androidx.compose.ui.unit.looseColor(color))
        @JvmStatic fun alpha(color: Long): Float = graphics.ColorUtils.alpha(color)
    }
}

/**
 * Colour helpers under the holder name BrushProvider (package app.graphics): color(argb) is Color(Long);
 * toArgb / toBrush / toSolidColor give a raw colour Long (or a boxed Color) as an ARGB Int (Color.toArgb);
 * toFloat(argb) is Color(argb: Int) as a raw colour Long; DEFAULT is the default (rectangle) shape.
 */
object BrushProvider {
    @JvmField val DEFAULT: androidx.compose.ui.graphics.Shape = androidx.compose.ui.graphics.RectangleShape
    @JvmStatic fun color(argb: Long): Long = graphics.BrushProvider.color(argb)
    @JvmStatic fun toArgb(color: Any): Int = androidx.compose.ui.unit.looseColor(color).toInt()
    @JvmStatic fun toBrush(color: Any): Int = toArgb(color)
    @JvmStatic fun toSolidColor(color: Any): Int = toArgb(color)
    @JvmStatic fun toFloat(argb: Int): Long = argb.toLong() and 0xFFFFFFFFL
}
