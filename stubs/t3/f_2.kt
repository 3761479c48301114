// Stand-in for the UI toolkit (Jetpack Compose ui-unit Dp), written for this project.
// t3.f_2 is the name the compiled-form callers use for Dp (androidx.compose.ui.unit.Dp is a typealias
// of it); they pass dp values as raw floats and call f_2.d (toString) and f_2.c (equals) on them.
package t3

/** Density-independent pixels. A plain class (not inline) so compiled-form callers can box it too. */
class f_2(@JvmField val value: Float) : Comparable<f_2> {
    /** The boxed value under its compiled-form name (callers unbox a Dp read from a state with .c). */
    @JvmField val c: Float = value
    /** Dp(value) as compiled callers construct it with an Int literal. */
    constructor(value: Int) : this(value.toFloat())
    operator fun plus(other: f_2) = f_2(value + other.value)
    operator fun minus(other: f_2) = f_2(value - other.value)
    /** Dp plus/minus a dp amount the compiled callers hold as a raw Float. */
    operator fun plus(other: Float) = f_2(value + other)
    operator fun minus(other: Float) = f_2(value - other)
    operator fun unaryMinus() = f_2(-value)
    operator fun div(other: Float) = f_2(value / other)
    operator fun div(other: Int) = f_2(value / other)
    operator fun div(other: f_2): Float = value / other.value
    operator fun times(other: Float) = f_2(value * other)
    operator fun times(other: Int) = f_2(value * other)
    override fun compareTo(other: f_2) = value.compareTo(other.value)
    override fun equals(other: Any?) = other is f_2 && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = if (value.isNaN()) "Dp.Unspecified" else "$value.dp"

    companion object {
        val Hairline = f_2(0f)
        val Infinity = f_2(Float.POSITIVE_INFINITY)
        val Unspecified = f_2(Float.NaN)

        /** toString of a raw dp value. */
        @JvmStatic fun d(value: Float): String = f_2(value).toString()
        /** equals of two raw dp values. */
        @JvmStatic fun c(a: Float, b: Float): Boolean = java.lang.Float.compare(a, b) == 0
        /** compareTo of two raw dp values. */
        @JvmStatic fun b(a: Float, b: Float): Int = java.lang.Float.compare(a, b)
    }
}

