// Stand-in for the UI toolkit (Jetpack Compose ui node types, compiled-form names), written for this
// project. The compiled-form callers declare the ComposeUiNode companion's objects under these
// Java-visible types: w2.h_2 the node factory (a Function0 making a LayoutNode, handed to
// composer.createNode), w2.g_2 a node setter (Function2 node, value, handed to Updater.set),
// w2.d_2 a node block (Function1 node, handed to Updater.init). w2.j_2 is ComposeUiNode itself (its
// b the companion, read only for a null check). w2.l0_2 is ContentDrawScope (a: drawContent).
package w2

import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode

class h_2(private val make: () -> LayoutNode) : () -> LayoutNode, ComposeNodeFactory, node.ComposeNodeFactory,
    uinode.ComposeNodeFactory, uinode.NodeConstructor, app.node.ComposeNodeFactory, app.node.NodeFactory {
    override fun invoke(): LayoutNode = make()
}

class g_2(private val set: (LayoutNode, Any?) -> Unit) : (LayoutNode, Any?) -> Unit, node.ComposeNodeSetter,
    uinode.ComposeNodeSetter, app.node.NodeSetter {
    override fun invoke(node: LayoutNode, value: Any?) = set(node, value)
}

class d_2(private val block: (LayoutNode) -> Unit) : (LayoutNode) -> Unit, node.ComposeNodeBlock, uinode.ComposeNodeBlock,
    app.node.NodeUpdate {
    override fun invoke(node: LayoutNode) = block(node)
}

object j_2 {
    @JvmField val b: ComposeUiNode.Companion = ComposeUiNode.Companion
}

/** ContentDrawScope under its compiled-form name (a: drawContent); androidx ContentDrawScope implements it. */
interface l0_2 : androidx.compose.ui.graphics.drawscope.DrawScope {
    fun a()
}

/** Node factory type under the name the w2 callers declare it with (w2.h_2 implements it). */
interface ComposeNodeFactory : () -> LayoutNode

/** The ComposeUiNode companion's objects under the field names the w2 callers read. */
object ComposeUiNode {
    @JvmField val constructor: h_2 = androidx.compose.ui.node.ComposeUiNode.Constructor
    @JvmField val setMeasurePolicy: g_2 = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
    @JvmField val setResolvedCompositionLocals: g_2 = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
    @JvmField val setCompositionLocalMap: g_2 = androidx.compose.ui.node.ComposeUiNode.SetCompositionLocalMap
    @JvmField val setCompositeKeyHash: g_2 = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
    @JvmField val setModifier: g_2 = androidx.compose.ui.node.ComposeUiNode.SetModifier
}
