// Stand-in for the markdown renderer's shortened i8.b_2: a is its link-definition component; nothing is drawn.
package i8

object b_2 {
    @JvmField val a: (Any?, Any?, Any?) -> Unit = { _, _, _ -> }
}
