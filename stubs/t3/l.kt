// Stand-in for the UI toolkit (Jetpack Compose ui-unit IntRect, compiled-form name), written for this project:
// t3.l is the integer rectangle the compiled-form callers read as fields a/b/c/d (left, top, right, bottom);
// d() is its width and b() its height (the callers divide by them for pivot fractions).
package t3

class l(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int, @JvmField val d: Int) {
    /** Width (right - left). */
    fun d(): Int = c - a
    /** Height (bottom - top). */
    fun b(): Int = d - b
    override fun equals(other: Any?) = other is l && other.a == a && other.b == b && other.c == c && other.d == d
    override fun hashCode() = ((a * 31 + b) * 31 + c) * 31 + d
    override fun toString() = "IntRect.fromLTRB($a, $b, $c, $d)"
}
