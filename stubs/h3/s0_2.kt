// Stand-in for the UI toolkit (Compose ui-text TextRange in compiled form, shortened names h3.s0_2 and h3.i0_2),
// written for this project: s0_2.a is the range packed (start in the high 32 bits, end in the low);
// i0_2.b(start, end) packs one.
package h3

class s0_2(@JvmField val a: Long)

object i0_2 {
    @JvmStatic fun b(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)
}
