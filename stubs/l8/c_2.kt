// Stand-in for the markdown renderer's shortened l8.c_2: a its fallback checkbox component, b its default success
// content (markdown state, modifier, components, composer, flags); nothing is drawn.
package l8

object c_2 {
    @JvmField val a: (Any?, Any?, Any?) -> Unit = { _, _, _ -> }
    @JvmField val b: (Any?, Any?, Any?, Any?, Any?) -> Unit = { _, _, _, _, _ -> }
}
