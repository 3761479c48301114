// Stand-in for the UI toolkit (Jetpack Compose ui ComposeUiNode), written for this project.
// The node factory and the setters compiled-form layouts hand to the composer (createNode /
// Updater.set): they make a LayoutNode and store the measure policy, locals, key hash and modifier on
// it. w2.i_2 holds the same objects under its shortened field names; their classes are the
// Java-visible types the compiled-form callers declare (w2.h_2 factory, w2.g_2 setter, w2.d_2 block).
package androidx.compose.ui.node

import w1.q_2

interface ComposeUiNode {
    companion object {
        @JvmField val Constructor: w2.h_2 = w2.h_2 { LayoutNode() }
        @JvmField val SetMeasurePolicy: w2.g_2 = w2.g_2 { n, v -> n.measurePolicy = v }
        @JvmField val SetResolvedCompositionLocals: w2.g_2 = w2.g_2 { n, v -> n.compositionLocalMap = v }
        @JvmField val SetCompositionLocalMap: w2.g_2 = SetResolvedCompositionLocals
        @JvmField val SetCompositeKeyHash: w2.g_2 = w2.g_2 { n, v -> n.compositeKeyHash = (v as? Number)?.toLong() ?: 0L }
        @JvmField val SetModifier: w2.g_2 = w2.g_2 { n, v -> n.modifier = v as? q_2 ?: w1.n_2.b; UiNodes.attachLeaf(n) }
        @JvmField val ApplyOnDeactivatedNodeAssertion: w2.d_2 = w2.d_2 { }
        @JvmField val h: w2.d_2 = ApplyOnDeactivatedNodeAssertion
    }
}
