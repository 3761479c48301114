// Stand-in for the UI toolkit (Jetpack Compose ui-unit), written for this project: density-independent
// sizes, text units, integer offsets/sizes and layout direction. Nothing is drawn; these are plain values.
package androidx.compose.ui.unit

/** Density-independent pixels; declared as t3.f_2, the name the compiled-form callers use. */
typealias Dp = t3.f_2

inline val Int.dp: Dp get() = Dp(this.toFloat())
inline val Double.dp: Dp get() = Dp(this.toFloat())
inline val Float.dp: Dp get() = Dp(this)
operator fun Float.times(other: Dp) = Dp(this * other.value)
operator fun Int.times(other: Dp) = Dp(this * other.value)
operator fun Double.times(other: Dp) = Dp(this.toFloat() * other.value)

val Dp.isSpecified: Boolean get() = !value.isNaN()
val Dp.isUnspecified: Boolean get() = value.isNaN()
inline fun Dp.takeOrElse(block: () -> Dp): Dp = if (isSpecified) this else block()
fun Dp.coerceAtLeast(minimumValue: Dp) = if (value < minimumValue.value) minimumValue else this
fun Dp.coerceAtMost(maximumValue: Dp) = if (value > maximumValue.value) maximumValue else this
fun Dp.coerceIn(minimumValue: Dp, maximumValue: Dp) = coerceAtLeast(minimumValue).coerceAtMost(maximumValue)
fun min(a: Dp, b: Dp) = if (a.value <= b.value) a else b
fun max(a: Dp, b: Dp) = if (a.value >= b.value) a else b
fun lerp(start: Dp, stop: Dp, fraction: Float) = Dp(start.value + (stop.value - start.value) * fraction)

/** Width and height in [Dp]. */
data class DpSize(val width: Dp, val height: Dp) {
    companion object {
        val Zero = DpSize(Dp(0f), Dp(0f))
        val Unspecified = DpSize(Dp.Unspecified, Dp.Unspecified)
    }
}
val DpSize.isSpecified: Boolean get() = width.isSpecified && height.isSpecified

data class DpOffset(val x: Dp, val y: Dp) {
    companion object { val Zero = DpOffset(Dp(0f), Dp(0f)) }
}

enum class TextUnitType { Unspecified, Sp, Em }

/** Font sizes and line heights: a number in sp or em. */
class TextUnit(val value: Float, val type: TextUnitType) {
    val isSp get() = type == TextUnitType.Sp
    val isEm get() = type == TextUnitType.Em
    /**
     * Scaling never throws here: an unspecified unit gives NaN, while Compose rejects arithmetic
     * on Unspecified.
     */
    operator fun times(other: Float) = TextUnit(value * other, type)
    operator fun times(other: Int) = TextUnit(value * other, type)
    operator fun div(other: Float) = TextUnit(value / other, type)
    operator fun plus(other: TextUnit) = TextUnit(value + other.value, type)
    operator fun minus(other: TextUnit) = TextUnit(value - other.value, type)
    /**
     * Only the numbers are compared, so 2.em < 3.sp holds here; Compose throws when the types
     * differ or one is unspecified.
     */
    operator fun compareTo(other: TextUnit) = value.compareTo(other.value)
    /**
     * Float equality treats NaN as unequal to itself, so TextUnit.Unspecified does not equal
     * itself here, unlike Compose.
     */
    override fun equals(other: Any?) = other is TextUnit && other.value == value && other.type == type
    override fun hashCode() = value.hashCode() * 31 + type.hashCode()
    override fun toString() = when (type) { TextUnitType.Sp -> "$value.sp"; TextUnitType.Em -> "$value.em"; else -> "Unspecified" }

    companion object {
        val Unspecified = TextUnit(Float.NaN, TextUnitType.Unspecified)
    }
}
val Int.sp: TextUnit get() = TextUnit(toFloat(), TextUnitType.Sp)
val Float.sp: TextUnit get() = TextUnit(this, TextUnitType.Sp)
val Double.sp: TextUnit get() = TextUnit(toFloat(), TextUnitType.Sp)
val Int.em: TextUnit get() = TextUnit(toFloat(), TextUnitType.Em)
val Float.em: TextUnit get() = TextUnit(this, TextUnitType.Em)
val Double.em: TextUnit get() = TextUnit(toFloat(), TextUnitType.Em)
val TextUnit.isSpecified: Boolean get() = type != TextUnitType.Unspecified
val TextUnit.isUnspecified: Boolean get() = type == TextUnitType.Unspecified
inline fun TextUnit.takeOrElse(block: () -> TextUnit): TextUnit = if (isSpecified) this else block()
fun lerp(start: TextUnit, stop: TextUnit, fraction: Float) =
    TextUnit(start.value + (stop.value - start.value) * fraction, if (stop.isSpecified) stop.type else start.type)

/** Declared as t3.n_2, the name the compiled-form callers use. */
typealias LayoutDirection = t3.n_2

/** Pixels per dp and the user's font scale. */
interface Density : t3.c_2, unit.DensityScope {
    /** t3.c_2.H: a dp value (raw float) in pixels. */
    override fun H(dp: Float): Float = dp * density
    /** t3.c_2.b0: pixels as a dp value (raw float). */
    override fun b0(px: Int): Float = px / density
    override val density: Float
    val fontScale: Float
    fun Dp.toPx(): Float = value * density
    fun Dp.roundToPx(): Int = Math.round(toPx())
    fun Dp.toSp(): TextUnit = TextUnit(value / fontScale, TextUnitType.Sp)
    /**
     * Each em counts as 16 sp here, so 2.em at density 2 and font scale 1 gives 2 × 16 × 1 × 2 =
     * 64 px; Compose throws for any type but sp.
     */
    fun TextUnit.toPx(): Float = if (isEm) value * 16f * fontScale * density else value * fontScale * density
    fun TextUnit.roundToPx(): Int = Math.round(toPx())
    fun TextUnit.toDp(): Dp = Dp(value * fontScale)
    fun Int.toDp(): Dp = Dp(this / density)
    fun Float.toDp(): Dp = Dp(this / density)
    fun Int.toSp(): TextUnit = TextUnit(this / (density * fontScale), TextUnitType.Sp)
    fun Float.toSp(): TextUnit = TextUnit(this / (density * fontScale), TextUnitType.Sp)
    fun DpSize.toSize(): androidx.compose.ui.geometry.Size =
        androidx.compose.ui.geometry.Size(width.toPx(), height.toPx())
    fun androidx.compose.ui.geometry.Size.toDpSize(): DpSize = DpSize(width.toDp(), height.toDp())
}

fun Density(density: Float, fontScale: Float = 1f): Density = object : Density {
    override val density = density
    override val fontScale = fontScale
}

data class IntOffset(val x: Int, val y: Int) {
    operator fun plus(other: IntOffset) = IntOffset(x + other.x, y + other.y)
    operator fun minus(other: IntOffset) = IntOffset(x - other.x, y - other.y)
    companion object { val Zero = IntOffset(0, 0) }
}

data class IntSize(val width: Int, val height: Int) {
    companion object { val Zero = IntSize(0, 0) }
}
val IntSize.center: IntOffset get() = IntOffset(width / 2, height / 2)
fun IntSize.toSize() = androidx.compose.ui.geometry.Size(width.toFloat(), height.toFloat())

data class IntRect(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    val width get() = right - left
    val height get() = bottom - top
    val topLeft get() = IntOffset(left, top)
    val size get() = IntSize(width, height)
    companion object { val Zero = IntRect(0, 0, 0, 0) }
}
fun IntRect(offset: IntOffset, size: IntSize) = IntRect(offset.x, offset.y, offset.x + size.width, offset.y + size.height)

/** Measuring bounds handed to layout lambdas. */
data class Constraints(
    val minWidth: Int = 0,
    val maxWidth: Int = Infinity,
    val minHeight: Int = 0,
    val maxHeight: Int = Infinity,
) {
    val hasBoundedWidth get() = maxWidth != Infinity
    val hasBoundedHeight get() = maxHeight != Infinity
    companion object {
        const val Infinity = Int.MAX_VALUE
        /**
         * No size check is made here, while Compose requires both sizes to be non-negative.
         */
        fun fixed(width: Int, height: Int) = Constraints(width, width, height, height)
    }
}
