// Stand-in for the UI toolkit (Jetpack Compose ui-unit TextUnit / IntOffset, compiled-form names), written
// for this project. A TextUnit is packed in a Long: its type in the upper 32 bits (0 unspecified, 1 sp,
// 2 em) and the float bits of its value in the lower 32. t3.p_2 is the boxed TextUnit (field a) with the
// static helpers the callers use: a equals, b the TextUnitType values (t3.q_2), c Unspecified, d the
// value, f toString. t3.k_2 is a boxed IntOffset (a: x in the upper 32 bits, y in the lower).
package t3

enum class q_2 { Unspecified, Sp, Em;
    companion object {
        /** a(type1, type2): TextUnitType equality on the packed type tags. */
        @JvmStatic fun a(first: Long, second: Long): Boolean = first == second
    }
}

class p_2(@JvmField val a: Long) {
    override fun equals(other: Any?) = other is p_2 && other.a == a
    override fun hashCode() = a.hashCode()
    override fun toString() = f(a)

    companion object {
        @JvmField val b: Array<q_2> = q_2.values()
        /** TextUnit.Unspecified (type 0, value NaN). */
        @JvmField val c: Long = 0x7FC00000L
        @JvmStatic fun a(first: Long, second: Long): Boolean = first == second
        @JvmStatic fun d(packed: Long): Float = Float.fromBits(packed.toInt())
        /** c(packed): the type tag left in place (0, 0x100000000 sp, 0x200000000 em). */
        @JvmStatic fun c(packed: Long): Long = packed and 0xFF00000000L
        @JvmStatic fun f(packed: Long): String = when ((packed ushr 32).toInt()) {
            1 -> "${d(packed)}.sp"
            2 -> "${d(packed)}.em"
            else -> "Unspecified"
        }
    }
}

class k_2(@JvmField val a: Long) {
    override fun equals(other: Any?) = other is k_2 && other.a == a
    override fun hashCode() = a.hashCode()
    override fun toString() = "(${(a ushr 32).toInt()}, ${a.toInt()})"
}
