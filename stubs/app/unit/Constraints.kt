// Stand-in for the UI toolkit (Compose ui unit Constraints in packed compiled form, under the renamed package app.unit),
// written for this project. Pick: a Constraints is four 16-bit sizes (minWidth, maxWidth, minHeight, maxHeight from
// the high end), 0xFFFF meaning unbounded (Int.MAX_VALUE). copy(minWidth, constraints, maxWidth, minHeight, maxHeight,
// mask) is copy$default: bit 0..3 of mask keep the constraint's own minWidth, maxWidth, minHeight, maxHeight.
package app.unit

object Constraints {
    private const val UNBOUNDED = 0xFFFF

    private fun part(c: Long, i: Int): Int = ((c ushr (48 - 16 * i)) and 0xFFFF).toInt().let { if (it == UNBOUNDED) Int.MAX_VALUE else it }
    private fun pack(v: Int): Long = (if (v >= UNBOUNDED) UNBOUNDED else v).toLong()

    @JvmStatic fun minWidth(constraints: Long): Int = part(constraints, 0)
    @JvmStatic fun maxWidth(constraints: Long): Int = part(constraints, 1)
    @JvmStatic fun minHeight(constraints: Long): Int = part(constraints, 2)
    @JvmStatic fun maxHeight(constraints: Long): Int = part(constraints, 3)

    @JvmStatic
    fun copy(minWidth: Int, constraints: Long, maxWidth: Int, minHeight: Int, maxHeight: Int, mask: Int): Long {
        val v = intArrayOf(minWidth, maxWidth, minHeight, maxHeight)
        for (i in 0..3) if (mask and (1 shl i) != 0) v[i] = part(constraints, i)
        return (pack(v[0]) shl 48) or (pack(v[1]) shl 32) or (pack(v[2]) shl 16) or pack(v[3])
    }
}
