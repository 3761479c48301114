// Stand-in for the UI toolkit (Compose ui SemanticsModifierNode and the TraversableNode walk in compiled form, w2.f2_2 /
// w2.q_2), written for this project: f2_2.O(receiver) is applySemantics; q_2.r(node, key, block) visits the nodes of
// that traversal key around the node, and the stand-in has no node tree, so it visits none; q_2.p is observeReads
// (runs the block), q_2.e currentValueOf (the local's value now), q_2.f the focused-bounds walk (visits none) and q_2.k invalidateSemantics.
package w2

interface f2_2 {
    fun O(properties: e3.b0)
}

object q_2 {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun r(node: Any?, key: Any?, block: Function1<*, *>) {}

    /** observeReads(node, block): runs [block] now (no later invalidation is scheduled here). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun p(node: Any?, block: Function0<*>) { block.invoke() }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun e(node: Any?, local: androidx.compose.runtime.CompositionLocal<*>): Any? = local.current

    /** Tells the ancestors under traversal [key] (the focused-bounds observers) of the node's bounds: none here, as in r. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun f(node: Any?, key: Any?) {}

    /** invalidateSemantics(node). */
    @JvmStatic
    fun k(node: Any?) = androidx.compose.ui.node.DelegatableNodes.invalidateSemantics(node)
}
