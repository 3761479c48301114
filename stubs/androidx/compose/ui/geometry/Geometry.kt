// Stand-in for the UI toolkit (Jetpack Compose ui-geometry), written for this project: float offsets,
// sizes, rectangles and corner radii as plain values.
package androidx.compose.ui.geometry

data class Offset(val x: Float, val y: Float) {
    operator fun plus(other: Offset) = Offset(x + other.x, y + other.y)
    operator fun minus(other: Offset) = Offset(x - other.x, y - other.y)
    operator fun times(operand: Float) = Offset(x * operand, y * operand)
    operator fun div(operand: Float) = Offset(x / operand, y / operand)
    operator fun unaryMinus() = Offset(-x, -y)
    fun getDistance(): Float = kotlin.math.sqrt(x * x + y * y)
    val isSpecified get() = !x.isNaN() && !y.isNaN()
    companion object {
        val Zero = Offset(0f, 0f)
        val Infinite = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
        val Unspecified = Offset(Float.NaN, Float.NaN)
    }
}

data class Size(val width: Float, val height: Float) {
    val minDimension get() = kotlin.math.min(kotlin.math.abs(width), kotlin.math.abs(height))
    val maxDimension get() = kotlin.math.max(kotlin.math.abs(width), kotlin.math.abs(height))
    val center get() = Offset(width / 2f, height / 2f)
    fun isEmpty() = width <= 0f || height <= 0f
    operator fun times(operand: Float) = Size(width * operand, height * operand)
    operator fun div(operand: Float) = Size(width / operand, height / operand)
    companion object {
        val Zero = Size(0f, 0f)
        val Unspecified = Size(Float.NaN, Float.NaN)
    }
}
val Size.center: Offset get() = Offset(width / 2f, height / 2f)

/** Declared as c2.c_2, the name the compiled-form callers use (stubs/c2/Geometry.kt). */
typealias Rect = c2.c_2

data class CornerRadius(val x: Float, val y: Float = x) {
    companion object { val Zero = CornerRadius(0f, 0f) }
}

/** Declared as c2.d_2, the name the compiled-form callers use (stubs/c2/Geometry.kt). */
typealias RoundRect = c2.d_2
