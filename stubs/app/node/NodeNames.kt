// Stand-in for the UI toolkit (Jetpack Compose ui ComposeUiNode companion, under the names the compiled-form
// callers of package app.node give it), written for this project. Each holder hands out the ComposeUiNode
// companion's objects (androidx.compose.ui.node.ComposeUiNode): the node factory (w2.h_2), the setters
// (w2.g_2: measure policy, locals, key hash, modifier) and the no-op node block (w2.d_2); the interfaces
// are the Java-visible types the callers declare them with (w2.h_2/g_2/d_2 implement them).
package app.node

import androidx.compose.ui.node.ComposeUiNode.Companion as C

/** Node factory type (a Function0 making the LayoutNode). */
interface ComposeNodeFactory : () -> androidx.compose.ui.node.LayoutNode
/** Node factory type under another name. */
interface NodeFactory : () -> androidx.compose.ui.node.LayoutNode
/** Node setter type (Function2 node, value). */
interface NodeSetter : (androidx.compose.ui.node.LayoutNode, Any?) -> Unit
/** Node block type (Function1 node). */
interface NodeUpdate : (androidx.compose.ui.node.LayoutNode) -> Unit

object ComposeUiNode {
    @JvmField val companion: ComposeUiNodeCompanion = ComposeUiNodeCompanion
}

object ComposeUiNodeCompanion {
    @JvmField val constructor: w2.h_2 = C.Constructor
    @JvmField val setMeasurePolicy: w2.g_2 = C.SetMeasurePolicy
    @JvmField val setCompositionLocalMap: w2.g_2 = C.SetResolvedCompositionLocals
    @JvmField val setCompositeKeyHash: w2.g_2 = C.SetCompositeKeyHash
    @JvmField val updateNode: w2.d_2 = C.ApplyOnDeactivatedNodeAssertion
    @JvmField val setModifier: w2.g_2 = C.SetModifier
}

object UiNodeCompanion {
}

object NodeOps {
    @JvmField val factory: w2.h_2 = C.Constructor
    @JvmField val setLayoutPolicy: w2.g_2 = C.SetMeasurePolicy
    @JvmField val setLocalMap: w2.g_2 = C.SetResolvedCompositionLocals
    @JvmField val setKeyHash: w2.g_2 = C.SetCompositeKeyHash
    @JvmField val attachBlock: w2.d_2 = C.ApplyOnDeactivatedNodeAssertion
    @JvmField val setModifier: w2.g_2 = C.SetModifier
}

object UiNodeOps {
    @JvmField val CONSTRUCTOR: w2.h_2 = C.Constructor
    @JvmField val SET_MEASURE_POLICY: w2.g_2 = C.SetMeasurePolicy
    @JvmField val SET_LOCAL_MAP: w2.g_2 = C.SetResolvedCompositionLocals
    @JvmField val SET_KEY_HASH: w2.g_2 = C.SetCompositeKeyHash
    @JvmField val APPLY_UPDATE: w2.d_2 = C.ApplyOnDeactivatedNodeAssertion
    @JvmField val SET_MODIFIER: w2.g_2 = C.SetModifier
}

object UiNodeSetters {
    @JvmField val factory: w2.h_2 = C.Constructor
    @JvmField val setMeasurePolicy: w2.g_2 = C.SetMeasurePolicy
    @JvmField val setLocalMap: w2.g_2 = C.SetResolvedCompositionLocals
    @JvmField val setKeyHash: w2.g_2 = C.SetCompositeKeyHash
    @JvmField val keyHashUpdate: w2.g_2 = C.SetCompositeKeyHash
    @JvmField val setModifier: w2.g_2 = C.SetModifier
}

/** The composition's applier (UiApplier) under the name the callers declare composer.applier with; w2.l2_2 implements it. */
interface NodeApplier
