// Stand-in for the UI toolkit (Jetpack Compose ui-graphics), written for this project: colours.
// A colour is one Long holding the sRGB ARGB bits in its low 32 bits; 16L marks "unspecified",
// as the compiled-form callers expect. Nothing is drawn.
package androidx.compose.ui.graphics

/** The colour type; declared as d2.a0_2, the name the compiled-form callers use. */
typealias Color = d2.a0_2

/** Bits form used by some callers (Color(bits.toULong())). */
@JvmName("ColorFromBits")
fun Color(value: ULong): Color = Color(value.toLong())

fun Color(color: Int): Color = Color(color.toLong() and 0xFFFFFFFFL)

fun Color(red: Float, green: Float, blue: Float, alpha: Float = 1f): Color {
    fun c(f: Float) = (f.coerceIn(0f, 1f) * 255f + 0.5f).toLong()
    return Color((c(alpha) shl 24) or (c(red) shl 16) or (c(green) shl 8) or c(blue))
}

fun Color(red: Int, green: Int, blue: Int, alpha: Int = 0xFF): Color =
    Color(((alpha.toLong() and 0xFF) shl 24) or ((red.toLong() and 0xFF) shl 16) or ((green.toLong() and 0xFF) shl 8) or (blue.toLong() and 0xFF))

fun Color.toArgb(): Int = value.toInt()

val Color.isSpecified: Boolean get() = value != 16L
val Color.isUnspecified: Boolean get() = value == 16L
inline fun Color.takeOrElse(block: () -> Color): Color = if (isSpecified) this else block()

fun Color.luminance(): Float {
    fun lin(c: Float) = if (c <= 0.04045f) c / 12.92f else Math.pow(((c + 0.055f) / 1.055f).toDouble(), 2.4).toFloat()
    return (0.2126f * lin(red) + 0.7152f * lin(green) + 0.0722f * lin(blue)).coerceIn(0f, 1f)
}

fun lerp(start: Color, stop: Color, fraction: Float): Color {
    fun l(a: Float, b: Float) = a + (b - a) * fraction
    return Color(l(start.red, stop.red), l(start.green, stop.green), l(start.blue, stop.blue), l(start.alpha, stop.alpha))
}

fun Color.compositeOver(background: Color): Color {
    val a = alpha + background.alpha * (1f - alpha)
    if (a == 0f) return Color.Transparent
    fun c(f: Float, b: Float) = (f * alpha + b * background.alpha * (1f - alpha)) / a
    return Color(c(red, background.red), c(green, background.green), c(blue, background.blue), a)
}
