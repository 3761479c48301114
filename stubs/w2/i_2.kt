// Stand-in for the UI toolkit (Jetpack Compose ui ComposeUiNode companion), written for this project.
// w2.i_2 is the name the compiled-form callers use for ComposeUiNode.Companion: b the node factory,
// f SetMeasurePolicy, e SetResolvedCompositionLocals, g SetCompositeKeyHash, h the init block,
// d SetModifier (the same objects as androidx.compose.ui.node.ComposeUiNode.Companion).
package w2

import androidx.compose.ui.node.ComposeUiNode

object i_2 {
    @JvmField val b: h_2 = ComposeUiNode.Constructor
    @JvmField val f: g_2 = ComposeUiNode.SetMeasurePolicy
    @JvmField val e: g_2 = ComposeUiNode.SetResolvedCompositionLocals
    @JvmField val g: g_2 = ComposeUiNode.SetCompositeKeyHash
    @JvmField val h: d_2 = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
    @JvmField val d: g_2 = ComposeUiNode.SetModifier
}
