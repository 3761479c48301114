// Stand-in for the UI toolkit (Jetpack Compose ui-graphics Color(Long) and the boxed Color, compiled-form
// names), written for this project. BrushProvider.color(argb) is Color(0xAARRGGBB) as a raw colour Long
// (sRGB ARGB in the low 32 bits, as d2.a0_2 keeps it), colorFromArgb/toArgb convert ARGB Ints; ColorUtils is
// that colour boxed as a value.
package graphics

object BrushProvider {
    @JvmStatic fun color(argb: Long): Long = argb and 0xFFFFFFFFL
    /** Color(argb: Int) as a raw colour Long, and a colour back to its ARGB Int (Color.toArgb). */
    @JvmStatic fun colorFromArgb(argb: Int): Long = argb.toLong() and 0xFFFFFFFFL
    @JvmStatic fun toArgb(color: Any): Int = androidx.compose.ui.unit.looseColor(color).toInt()
    /** The default (rectangle) shape a background takes. */
    @JvmField val defaultBrush: androidx.compose.ui.graphics.Shape = androidx.compose.ui.graphics.RectangleShape
}

open class ColorUtils(@JvmField val value: Long) {
    override fun equals(other: Any?) = other is ColorUtils && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = d2.a0_2(value).toString()

    /** Colour helpers on raw colour Longs (d2.a0_2): withAlpha/copyWithAlpha copy with an alpha, alpha reads it. */
    companion object {
        @JvmField val WHITE: Long = 0xFFFFFFFFL
        @JvmField val white: Long = 0xFFFFFFFFL
        @JvmField val textColor: Long = 0xFFFFFFFFL
        @JvmField val BLACK: Long = 0xFF000000L
        /** The placeholder card's text-line colour (pick: white) and track colour (pick: black). */
        @JvmField val highlight: Long = 0xFFFFFFFFL
        @JvmField val shade: Long = 0xFF000000L
        @JvmField val TRANSPARENT: Long = 0L
        /** The theme preview's bar colour (white) and its progress track colour (black). */
        @JvmField val BASE: Long = 0xFFFFFFFFL
        @JvmField val TRACK: Long = 0xFF000000L
        @JvmField val UNSPECIFIED: Long = d2.a0_2.l
        /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
        @JvmStatic fun withAlpha(color: Any, alpha: Any): Long = withAlpha(androidx.compose.ui.unit.looseColor(color), androidx.compose.ui.unit.looseDp(alpha))
        @JvmStatic fun withAlpha(color: Long, alpha: Float): Long = d2.a0_2.b(color, alpha)
        /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
        @JvmStatic fun copyWithAlpha(color: Any, alpha: Any): Long = copyWithAlpha(androidx.compose.ui.unit.looseColor(color), androidx.compose.ui.unit.looseDp(alpha))
        @JvmStatic fun copyWithAlpha(color: Long, alpha: Float): Long = d2.a0_2.b(color, alpha)
        /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
        @JvmStatic fun alpha(color: Any): Float = alpha(androidx.compose.ui.unit.looseColor(color))
        @JvmStatic fun alpha(color: Long): Float = d2.a0_2.c(color)
    }
}

/** Path helpers: PaintFactory.create/createPaint make a Path (Paint2 adds a rounded rectangle to it). */
object PaintFactory {
    @JvmStatic fun create(): androidx.compose.ui.graphics.Path = androidx.compose.ui.graphics.Path()
    @JvmStatic fun createPaint(): androidx.compose.ui.graphics.Path = androidx.compose.ui.graphics.Path()
}

object Paint2 {
    @JvmStatic fun addRoundRect(path: androidx.compose.ui.graphics.Path, roundRect: c2.d_2) = path.addRoundRect(roundRect)
    @JvmStatic fun setShader(path: androidx.compose.ui.graphics.Path, roundRect: c2.d_2) = path.addRoundRect(roundRect)
}
