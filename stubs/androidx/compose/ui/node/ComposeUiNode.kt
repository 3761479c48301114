// Stand-in for the UI toolkit (Jetpack Compose ui ComposeUiNode), written for this project.
// The node factory and the setters compiled-form layouts hand to the composer (createNode /
// Updater.set): they make a LayoutNode and store the measure policy, locals, key hash and modifier on
// it. w2.i_2 holds the same objects under its shortened field names.
package androidx.compose.ui.node

import w1.q_2

interface ComposeUiNode {
    companion object {
        @JvmField val Constructor: () -> LayoutNode = { LayoutNode() }
        @JvmField val SetMeasurePolicy: (LayoutNode, Any?) -> Unit = { n, v -> n.measurePolicy = v }
        @JvmField val SetResolvedCompositionLocals: (LayoutNode, Any?) -> Unit = { n, v -> n.compositionLocalMap = v }
        @JvmField val SetCompositionLocalMap: (LayoutNode, Any?) -> Unit = SetResolvedCompositionLocals
        @JvmField val SetCompositeKeyHash: (LayoutNode, Any?) -> Unit = { n, v -> n.compositeKeyHash = (v as? Number)?.toLong() ?: 0L }
        @JvmField val SetModifier: (LayoutNode, Any?) -> Unit = { n, v -> n.modifier = v as? q_2 ?: w1.n_2.b; UiNodes.attachLeaf(n) }
        @JvmField val ApplyOnDeactivatedNodeAssertion: (LayoutNode) -> Unit = { }
        @JvmField val h: (LayoutNode) -> Unit = ApplyOnDeactivatedNodeAssertion
    }
}
