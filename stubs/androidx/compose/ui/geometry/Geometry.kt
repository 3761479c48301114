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

data class Rect(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    constructor(offset: Offset, size: Size) : this(offset.x, offset.y, offset.x + size.width, offset.y + size.height)
    val width get() = right - left
    val height get() = bottom - top
    val size get() = Size(width, height)
    val topLeft get() = Offset(left, top)
    val topRight get() = Offset(right, top)
    val bottomLeft get() = Offset(left, bottom)
    val bottomRight get() = Offset(right, bottom)
    val center get() = Offset(left + width / 2f, top + height / 2f)
    fun translate(offset: Offset) = Rect(left + offset.x, top + offset.y, right + offset.x, bottom + offset.y)
    fun overlaps(other: Rect) = right > other.left && other.right > left && bottom > other.top && other.bottom > top
    fun contains(offset: Offset) = offset.x >= left && offset.x < right && offset.y >= top && offset.y < bottom
    fun inflate(delta: Float) = Rect(left - delta, top - delta, right + delta, bottom + delta)
    companion object { val Zero = Rect(0f, 0f, 0f, 0f) }
}

data class CornerRadius(val x: Float, val y: Float = x) {
    companion object { val Zero = CornerRadius(0f, 0f) }
}

data class RoundRect(val left: Float, val top: Float, val right: Float, val bottom: Float, val radius: CornerRadius = CornerRadius.Zero)
