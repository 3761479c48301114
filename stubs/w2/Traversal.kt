// Stand-in for the UI toolkit (Compose ui SemanticsModifierNode and the TraversableNode walk in compiled form, w2.f2_2 /
// w2.q_2), written for this project: f2_2.O(receiver) is applySemantics; q_2.r(node, key, block) visits the nodes of
// that traversal key around the node, and the stand-in has no node tree, so it visits none.
package w2

interface f2_2 {
    fun O(properties: e3.b0)
}

object q_2 {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun r(node: Any?, key: Any?, block: Function1<*, *>) {}
}
