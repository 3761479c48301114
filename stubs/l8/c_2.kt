// Stand-in for the markdown renderer's shortened l8.c_2: its fallback checkbox component; nothing is drawn.
package l8

object c_2 {
    @JvmField val a: (Any?, Any?, Any?) -> Unit = { _, _, _ -> }
}
