// Stand-in for the UI toolkit (Jetpack Compose ui Modifier.Node API), written for this project. Nothing is
// laid out or drawn, so a ModifierNodeElement only keeps its create/update pair on the modifier chain and a
// node is made when something asks the element for one (node()). A node's composition-local reads
// (currentValueOf) see the value of the running composition, else the local's default; invalidations are
// no-ops (there is no later layout or draw pass to schedule).
package androidx.compose.ui.node

import androidx.compose.runtime.CompositionLocal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** Modifier.Node: the long-lived part of a modifier element. */
abstract class ModifierNode {
    var isAttached: Boolean = false
        private set
    private var scope: CoroutineScope? = null

    /** The node's scope (cancelled when the node detaches). */
    val coroutineScope: CoroutineScope
        get() = scope ?: CoroutineScope(Dispatchers.Main.immediate + SupervisorJob()).also { scope = it }

    /** coroutineScope under the call form some callers use. */
    fun coroutineScope(): CoroutineScope = coroutineScope

    open fun onAttach() {}
    open fun onDetach() {}

    fun attach() { if (!isAttached) { isAttached = true; onAttach() } }
    fun detach() { if (isAttached) { onDetach(); isAttached = false; scope?.cancel(); scope = null } }
}

/** The element that creates a node and updates it when the element changes. */
abstract class ModifierNodeElement<N : ModifierNode> : w1.q_2.Element {
    abstract fun create(): N
    abstract fun update(node: N)

    private var made: N? = null

    /** The node of this element (created on first use, attached). */
    fun node(): N = made ?: create().also { made = it; it.attach() }
}

/** DelegatableNode helpers (currentValueOf, invalidations, requireLayoutNode) as static calls. */
object DelegatableNodes {
    @JvmStatic fun <T> currentValueOf(node: Any?, local: CompositionLocal<T>): T = local.current
    @JvmStatic fun invalidateDraw(node: Any?) {}
    @JvmStatic fun invalidateMeasurement(node: Any?) {}
    @JvmStatic fun invalidateLayout(node: Any?) {}
    @JvmStatic fun invalidateSemantics(node: Any?) {}
    /** The layout node of a node: nothing is attached to a layout here, so a detached LayoutNode (default layout direction). */
    @JvmStatic fun requireLayoutNode(node: Any?): LayoutNode = LayoutNode()
}
