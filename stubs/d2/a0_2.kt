// Stand-in for the UI toolkit (Jetpack Compose ui-graphics Color), written for this project.
// d2.a0_2 is the name the compiled-form callers use for Color; androidx.compose.ui.graphics.Color is a
// typealias of it. A colour is one Long holding the sRGB ARGB bits in its low 32 bits; 16L marks
// "unspecified", as the compiled-form callers expect. The static members with short names are the
// ones those callers use: b Black, c Gray, d White, e..j Red, Green, Blue, Yellow, Cyan, Magenta,
// k Transparent, l Unspecified; b(color, alpha) copies with an alpha, c(color) reads the alpha,
// h(color) formats it. d2.Color is the boxed colour under the name Java callers construct (a subclass, so
// d2.Color.d and the other static members read through it).
package d2

import androidx.compose.ui.graphics.Color

open class a0_2(val value: Long) {
    /** The colour Long under its compiled-form field name (Color's value). */
    @JvmField val a: Long = value
    /** Color(value) with the colour boxed (a Color) or an Int/Long ARGB (see androidx.compose.ui.unit.looseColor). */
    constructor(value: Any) : this(androidx.compose.ui.unit.looseColor(value))
    val alpha: Float get() = if (value == UNSPECIFIED) 0f else ((value ushr 24) and 0xFF) / 255f
    val red: Float get() = ((value ushr 16) and 0xFF) / 255f
    val green: Float get() = ((value ushr 8) and 0xFF) / 255f
    val blue: Float get() = (value and 0xFF) / 255f

    operator fun component1() = red
    operator fun component2() = green
    operator fun component3() = blue
    operator fun component4() = alpha

    fun copy(alpha: Float = this.alpha, red: Float = this.red, green: Float = this.green, blue: Float = this.blue): a0_2 =
        Color(red, green, blue, alpha)

    override fun equals(other: Any?) = other is a0_2 && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = if (value == UNSPECIFIED) "Color.Unspecified" else "Color(#%08X)".format(value.toInt())

    companion object {
        internal const val UNSPECIFIED = 16L
        val Black = Color(0xFF000000)
        val DarkGray = Color(0xFF444444)
        val Gray = Color(0xFF888888)
        val LightGray = Color(0xFFCCCCCC)
        val White = Color(0xFFFFFFFF)
        val Red = Color(0xFFFF0000)
        val Green = Color(0xFF00FF00)
        val Blue = Color(0xFF0000FF)
        val Yellow = Color(0xFFFFFF00)
        val Cyan = Color(0xFF00FFFF)
        val Magenta = Color(0xFFFF00FF)
        val Transparent = Color(0L)
        val Unspecified = Color(UNSPECIFIED)

        @JvmField val b: Long = 0xFF000000L
        @JvmField val c: Long = 0xFF888888L
        @JvmField val d: Long = 0xFFFFFFFFL
        @JvmField val e: Long = 0xFFFF0000L
        @JvmField val f: Long = 0xFF00FF00L
        @JvmField val g: Long = 0xFF0000FFL
        @JvmField val h: Long = 0xFFFFFF00L
        @JvmField val i: Long = 0xFF00FFFFL
        @JvmField val j: Long = 0xFFFF00FFL
        @JvmField val k: Long = 0L
        @JvmField val l: Long = UNSPECIFIED
        @JvmField val m: Int = 0

        /** copy(alpha = alpha) on a raw colour. */
        /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
        @JvmStatic fun b(color: Any, alpha: Any): Long = b(androidx.compose.ui.unit.looseColor(color), androidx.compose.ui.unit.looseDp(alpha))
        @JvmStatic fun b(color: Long, alpha: Float): Long = a0_2(color).copy(alpha = alpha).value
        /** Alpha of a raw colour. */
        /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
        @JvmStatic fun c(color: Any): Float = c(androidx.compose.ui.unit.looseColor(color))
        @JvmStatic fun c(color: Long): Float = a0_2(color).alpha
        /** toString of a raw colour. */
        /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
        @JvmStatic fun h(color: Any): String = h(androidx.compose.ui.unit.looseColor(color))
        @JvmStatic fun h(color: Long): String = a0_2(color).toString()

        fun hsv(hue: Float, saturation: Float, value: Float, alpha: Float = 1f): Color {
            val argb = android.graphics.Color.HSVToColor((alpha * 255f + 0.5f).toInt().coerceIn(0, 255), floatArrayOf(hue, saturation, value))
            return Color(argb)
        }
    }
}

/** The boxed colour under the name Java callers construct and read statics through (d2.Color.d is a0_2.d). */
class Color(value: Long) : a0_2(value)
