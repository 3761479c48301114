// Stand-in for the UI toolkit (Jetpack Compose ui-unit, compiled-form names), written for this project.
// t3.n_2 LayoutDirection (androidx.compose.ui.unit.LayoutDirection is a typealias of it); t3.c_2 Density
// as the compiled-form callers use it (H(dp) toPx, b0(px) toDp; androidx Density implements it);
// t3.m_2 IntSize in its packed form (a: width in the upper, height in the lower 32 bits).
package t3

enum class n_2 { Ltr, Rtl }

interface c_2 {
    fun H(dp: Float): Float
    /** H(dp) with a boxed Dp. */
    fun H(dp: f_2): Float = H(dp.value)
    fun b0(px: Int): Float
    /** toPx of value.dp given as an Int. */
    fun j0(value: Int): Float = H(value.toFloat())
    /** toDp of a float px: d0(px) is px over the density (H(1)). */
    fun d0(px: Float): Float = px / H(1f)
}

class m_2(@JvmField val a: Long) {
    val width: Int get() = (a shr 32).toInt()
    val height: Int get() = (a and 0xFFFFFFFFL).toInt()
    override fun equals(other: Any?) = other is m_2 && other.a == a
    override fun hashCode() = a.hashCode()
    override fun toString() = "${width} x ${height}"
}
