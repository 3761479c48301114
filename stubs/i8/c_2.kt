// Stand-in for the markdown renderer's shortened i8.c_2 (its default element components, a to t); nothing is drawn.
package i8

object c_2 {
    private val none: (Any?, Any?, Any?) -> Unit = { _, _, _ -> }
    @JvmField val a = none; @JvmField val b = none; @JvmField val c = none; @JvmField val d = none
    @JvmField val e = none; @JvmField val f = none; @JvmField val g = none; @JvmField val h = none
    @JvmField val i = none; @JvmField val j = none; @JvmField val k = none; @JvmField val l = none
    @JvmField val m = none; @JvmField val n = none; @JvmField val o = none; @JvmField val p = none
    @JvmField val q = none; @JvmField val r = none; @JvmField val s = none; @JvmField val t = none
}
