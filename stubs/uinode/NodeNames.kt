// Stand-in for the UI toolkit (Jetpack Compose ui ComposeUiNode companion, under the names the compiled-form
// callers of package uinode give it), written for this project. Each holder hands out the ComposeUiNode
// companion's objects (androidx.compose.ui.node.ComposeUiNode): the node factory (w2.h_2), the setters
// (w2.g_2: measure policy, locals, key hash, modifier) and the no-op node block (w2.d_2); the interfaces
// are the Java-visible types the callers declare them with (w2.h_2/g_2/d_2 implement them).
package uinode

import androidx.compose.ui.node.ComposeUiNode.Companion as C

/** Node factory type (a Function0 making the LayoutNode). */
interface ComposeNodeFactory : () -> androidx.compose.ui.node.LayoutNode
/** The node constructor under another name (same factory). */
interface NodeConstructor : () -> androidx.compose.ui.node.LayoutNode
/** Node setter type (Function2 node, value). */
interface ComposeNodeSetter : (androidx.compose.ui.node.LayoutNode, Any?) -> Unit
/** Node block type (Function1 node). */
interface ComposeNodeBlock : (androidx.compose.ui.node.LayoutNode) -> Unit

object ComposeUiNode {
    @JvmField val Companion: ComposeUiNodeCompanion = ComposeUiNodeCompanion
}

object ComposeUiNodeCompanion {
    @JvmField val constructor: w2.h_2 = C.Constructor
    @JvmField val setMeasurePolicy: w2.g_2 = C.SetMeasurePolicy
    @JvmField val setResolvedCompositionLocals: w2.g_2 = C.SetResolvedCompositionLocals
    @JvmField val setCompositeKeyHash: w2.g_2 = C.SetCompositeKeyHash
    @JvmField val skippableBlock: w2.d_2 = C.ApplyOnDeactivatedNodeAssertion
    @JvmField val setModifier: w2.g_2 = C.SetModifier
}

object NodeSetters {
    @JvmField val create: w2.h_2 = C.Constructor
    @JvmField val setMeasurePolicy: w2.g_2 = C.SetMeasurePolicy
    @JvmField val setLocals: w2.g_2 = C.SetResolvedCompositionLocals
    @JvmField val setKeyHash: w2.g_2 = C.SetCompositeKeyHash
    @JvmField val initialize: w2.d_2 = C.ApplyOnDeactivatedNodeAssertion
    @JvmField val setModifier: w2.g_2 = C.SetModifier
}

