// Stand-in for the UI toolkit (Jetpack Compose ui-geometry, compiled-form names), written for this
// project. c2.c_2 is Rect (fields a..d = left, top, right, bottom; c_2.e is Rect.Zero), c2.d_2 RoundRect
// (left, top, right, bottom and four packed corner radii e..h: x in the upper 32 bits, y in the lower),
// c2.b_2 a boxed packed Offset (a: x bits upper, y bits lower; a copy, b equals, d minus, e plus,
// f times) and c2.e_2 a boxed packed Size (a equals, g toString). androidx.compose.ui.geometry.Rect
// and RoundRect are typealiases of c_2 and d_2.
package c2

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

data class c_2(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    /** Shortened names the compiled-form callers read: a left, b top, c right, d bottom. */
    @JvmField val a: Float = left
    @JvmField val b: Float = top
    @JvmField val c: Float = right
    @JvmField val d: Float = bottom
    constructor(offset: Offset, size: Size) : this(offset.x, offset.y, offset.x + size.width, offset.y + size.height)
    val width get() = right - left
    val height get() = bottom - top
    val size get() = Size(width, height)
    val topLeft get() = Offset(left, top)
    val topRight get() = Offset(right, top)
    val bottomLeft get() = Offset(left, bottom)
    val bottomRight get() = Offset(right, bottom)
    val center get() = Offset(left + width / 2f, top + height / 2f)
    fun translate(offset: Offset) = c_2(left + offset.x, top + offset.y, right + offset.x, bottom + offset.y)
    fun overlaps(other: c_2) = right > other.left && other.right > left && bottom > other.top && other.bottom > top
    fun contains(offset: Offset) = offset.x >= left && offset.x < right && offset.y >= top && offset.y < bottom
    fun inflate(delta: Float) = c_2(left - delta, top - delta, right + delta, bottom + delta)
    companion object {
        val Zero = c_2(0f, 0f, 0f, 0f)
        /** Rect.Zero under its compiled-form name. */
        @JvmField val e = Zero
    }
}


private fun pack(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
private fun hi(v: Long): Float = Float.fromBits((v ushr 32).toInt())
private fun lo(v: Long): Float = Float.fromBits(v.toInt())

class d_2(val left: Float, val top: Float, val right: Float, val bottom: Float,
          @JvmField val e: Long, @JvmField val f: Long, @JvmField val g: Long, @JvmField val h: Long) {
    constructor(left: Float, top: Float, right: Float, bottom: Float, radius: CornerRadius = CornerRadius.Zero) :
        this(left, top, right, bottom, pack(radius.x, radius.y), pack(radius.x, radius.y), pack(radius.x, radius.y), pack(radius.x, radius.y))
    val radius: CornerRadius get() = CornerRadius(hi(e), lo(e))
    val width get() = right - left
    val height get() = bottom - top
    override fun equals(other: Any?) = other is d_2 && left == other.left && top == other.top && right == other.right &&
        bottom == other.bottom && e == other.e && f == other.f && g == other.g && h == other.h
    override fun hashCode() = listOf(left, top, right, bottom, e, f, g, h).hashCode()
    override fun toString() = "RoundRect(left=$left, top=$top, right=$right, bottom=$bottom, radius=$radius)"
}

class b_2(@JvmField val a: Long) {
    val offset: Offset get() = Offset(hi(a), lo(a))
    override fun equals(other: Any?) = other is b_2 && other.a == a
    override fun hashCode() = a.hashCode()
    override fun toString() = offset.toString()
    companion object {
        /** copy with defaults: bit 0 of mask keeps x (value is the new y), bit 1 keeps y (value is the new x). */
        @JvmStatic fun a(mask: Int, offset: Long, value: Float): Long =
            if (mask and 1 != 0) pack(hi(offset), value) else pack(value, lo(offset))
        @JvmStatic fun b(first: Long, second: Long): Boolean = first == second
        @JvmStatic fun d(first: Long, second: Long): Long = pack(hi(first) - hi(second), lo(first) - lo(second))
        @JvmStatic fun e(first: Long, second: Long): Long = pack(hi(first) + hi(second), lo(first) + lo(second))
        @JvmStatic fun f(offset: Long, operand: Float): Long = pack(hi(offset) * operand, lo(offset) * operand)
    }
}

class e_2(@JvmField val a: Long) {
    val size: Size get() = Size(hi(a), lo(a))
    override fun equals(other: Any?) = other is e_2 && other.a == a
    override fun hashCode() = a.hashCode()
    override fun toString() = g(a)
    companion object {
        @JvmStatic fun a(first: Long, second: Long): Boolean = first == second
        @JvmStatic fun g(size: Long): String =
            if (size == 0x7FC000007FC00000L) "Size.Unspecified" else "Size(${hi(size)}, ${lo(size)})"
    }
}
