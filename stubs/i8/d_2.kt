// Stand-in for the markdown renderer's shortened class i8.d_2 (its components, one composable per element, a to t),
// written for this project: each is called with the element's model (i8.e_2), the composer and the changed flags.
package i8

class d_2(
    @JvmField val a: (Any?, Any?, Any?) -> Unit, @JvmField val b: (Any?, Any?, Any?) -> Unit,
    @JvmField val c: (Any?, Any?, Any?) -> Unit, @JvmField val d: (Any?, Any?, Any?) -> Unit,
    @JvmField val e: (Any?, Any?, Any?) -> Unit, @JvmField val f: (Any?, Any?, Any?) -> Unit,
    @JvmField val g: (Any?, Any?, Any?) -> Unit, @JvmField val h: (Any?, Any?, Any?) -> Unit,
    @JvmField val i: (Any?, Any?, Any?) -> Unit, @JvmField val j: (Any?, Any?, Any?) -> Unit,
    @JvmField val k: (Any?, Any?, Any?) -> Unit, @JvmField val l: (Any?, Any?, Any?) -> Unit,
    @JvmField val m: (Any?, Any?, Any?) -> Unit, @JvmField val n: (Any?, Any?, Any?) -> Unit,
    @JvmField val o: (Any?, Any?, Any?) -> Unit, @JvmField val p: (Any?, Any?, Any?) -> Unit,
    @JvmField val q: (Any?, Any?, Any?) -> Unit, @JvmField val r: (Any?, Any?, Any?) -> Unit,
    @JvmField val s: (Any?, Any?, Any?) -> Unit, @JvmField val t: (Any?, Any?, Any?) -> Unit,
)
