// Stand-in for the UI toolkit (Jetpack Compose ui ComposeUiNode companion, under the names the compiled-form
// callers of package node give it), written for this project. Each holder hands out the ComposeUiNode
// companion's objects (androidx.compose.ui.node.ComposeUiNode): the node factory (w2.h_2), the setters
// (w2.g_2: measure policy, locals, key hash, modifier) and the no-op node block (w2.d_2); the interfaces
// are the Java-visible types the callers declare them with (w2.h_2/g_2/d_2 implement them).
package node

import androidx.compose.ui.node.ComposeUiNode.Companion as C

/** Node factory type (a Function0 making the LayoutNode). */
interface ComposeNodeFactory : () -> androidx.compose.ui.node.LayoutNode
/** Node setter type (Function2 node, value). */
interface ComposeNodeSetter : (androidx.compose.ui.node.LayoutNode, Any?) -> Unit
/** Node block type (Function1 node). */
interface ComposeNodeBlock : (androidx.compose.ui.node.LayoutNode) -> Unit

object ComposeUiNode {
    @JvmField val factory: w2.h_2 = C.Constructor
    @JvmField val nodeFactory: w2.h_2 = C.Constructor
    @JvmField val setMeasurePolicy: w2.g_2 = C.SetMeasurePolicy
    @JvmField val setLocals: w2.g_2 = C.SetResolvedCompositionLocals
    @JvmField val setKeyHash: w2.g_2 = C.SetCompositeKeyHash
    @JvmField val setCompositeKeyHash: w2.g_2 = C.SetCompositeKeyHash
    @JvmField val applyCompositeKeyHash: w2.g_2 = C.SetCompositeKeyHash
    @JvmField val onAttach: w2.d_2 = C.ApplyOnDeactivatedNodeAssertion
    @JvmField val setModifier: w2.g_2 = C.SetModifier
}

object ComposeUiNodeCompanion {
    @JvmField val instance: ComposeUiNodeCompanion = this
}

object ComposeUiNodes {
    @JvmField val nodeFactory: w2.h_2 = C.Constructor
    @JvmField val setMeasurePolicy: w2.g_2 = C.SetMeasurePolicy
    @JvmField val setLocalMap: w2.g_2 = C.SetResolvedCompositionLocals
    @JvmField val setKeyHash: w2.g_2 = C.SetCompositeKeyHash
    @JvmField val onAttach: w2.d_2 = C.ApplyOnDeactivatedNodeAssertion
    @JvmField val setModifier: w2.g_2 = C.SetModifier
}

object NodeOps {
    @JvmField val factory: w2.h_2 = C.Constructor
    @JvmField val measurePolicySetter: w2.g_2 = C.SetMeasurePolicy
    @JvmField val localMapSetter: w2.g_2 = C.SetResolvedCompositionLocals
    @JvmField val keyHashSetter: w2.g_2 = C.SetCompositeKeyHash
    @JvmField val keyHashApplier: w2.g_2 = C.SetCompositeKeyHash
    @JvmField val modifierSetter: w2.g_2 = C.SetModifier
}

object NodeProperties {
    @JvmField val create: w2.h_2 = C.Constructor
    @JvmField val setMeasurePolicy: w2.g_2 = C.SetMeasurePolicy
    @JvmField val setLocalMap: w2.g_2 = C.SetResolvedCompositionLocals
    @JvmField val setCompoundHash: w2.g_2 = C.SetCompositeKeyHash
    @JvmField val applyAction: w2.d_2 = C.ApplyOnDeactivatedNodeAssertion
    @JvmField val setModifier: w2.g_2 = C.SetModifier
}

object NodeSetters {
    @JvmField val factory: w2.h_2 = C.Constructor
    @JvmField val setMeasureRule: w2.g_2 = C.SetMeasurePolicy
    @JvmField val setLocals: w2.g_2 = C.SetResolvedCompositionLocals
    @JvmField val setKeyHash: w2.g_2 = C.SetCompositeKeyHash
    @JvmField val afterInsert: w2.d_2 = C.ApplyOnDeactivatedNodeAssertion
    @JvmField val setModifier: w2.g_2 = C.SetModifier
}

object NodeUpdaters {
    @JvmField val CONSTRUCTOR: w2.h_2 = C.Constructor
    @JvmField val SET_MEASURE_POLICY: w2.g_2 = C.SetMeasurePolicy
    @JvmField val SET_LOCALS: w2.g_2 = C.SetResolvedCompositionLocals
    @JvmField val SET_KEY_HASH: w2.g_2 = C.SetCompositeKeyHash
    @JvmField val ON_REUSE: w2.d_2 = C.ApplyOnDeactivatedNodeAssertion
    @JvmField val SET_MODIFIER: w2.g_2 = C.SetModifier
}

object UiNodeOps {
    @JvmField val Constructor: w2.h_2 = C.Constructor
    @JvmField val SetMeasurePolicy: w2.g_2 = C.SetMeasurePolicy
    @JvmField val SetResolvedCompositionLocals: w2.g_2 = C.SetResolvedCompositionLocals
    @JvmField val SetCompositeKeyHash: w2.g_2 = C.SetCompositeKeyHash
    @JvmField val ApplyOnInsert: w2.d_2 = C.ApplyOnDeactivatedNodeAssertion
    @JvmField val SetModifier: w2.g_2 = C.SetModifier
}

object UiNodeSetters {
    @JvmField val constructor: w2.h_2 = C.Constructor
    @JvmField val setMeasurePolicy: w2.g_2 = C.SetMeasurePolicy
    @JvmField val setCompositionLocals: w2.g_2 = C.SetResolvedCompositionLocals
    @JvmField val setCompositeKeyHash: w2.g_2 = C.SetCompositeKeyHash
    @JvmField val initBlock: w2.d_2 = C.ApplyOnDeactivatedNodeAssertion
    @JvmField val setModifier: w2.g_2 = C.SetModifier
}

