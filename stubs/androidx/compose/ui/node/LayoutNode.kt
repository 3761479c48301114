// Stand-in for the UI toolkit (Jetpack Compose ui node tree), written for this project.
// A LayoutNode keeps what the composition sets on it (modifier, measure policy, locals) and its
// place in the tree; nothing is measured or drawn. The tree lets focus, key events and clicks find
// the handlers the code attached with modifiers.
package androidx.compose.ui.node

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.materialize

class LayoutNode {
    var parent: LayoutNode? = null
        internal set
    val children = ArrayList<LayoutNode>()

    var modifier: Modifier = Modifier
        set(value) {
            field = value.materialize()
            FocusOwner.onModifierSet(this)
        }
    var measurePolicy: Any? = null
    var compositionLocalMap: Any? = null
    var compositeKeyHash: Long = 0L
    var layoutDirection = androidx.compose.ui.unit.LayoutDirection.Ltr
    var density: androidx.compose.ui.unit.Density = androidx.compose.ui.unit.Density(1f)
    internal var pass = -1
    /** True while the node was placed by the latest composition pass. */
    var isAttached = false
        get() = field && pass == UiNodes.pass
        internal set

    /** Nodes in depth-first order, this one first. */
    fun walk(): Sequence<LayoutNode> = sequence {
        yield(this@LayoutNode)
        for (c in children.toList()) yieldAll(c.walk())
    }

    override fun toString() = "LayoutNode(${modifier})"

    companion object {
        val Constructor: () -> LayoutNode = { LayoutNode() }
        val ZComparator: Comparator<LayoutNode> = Comparator { _, _ -> 0 }
    }
}

/**
 * The node tree of the running compositions. The runtime calls [enter] when a node is created or
 * reused (startNode/createNode/useNode), [exit] at endNode, and [beginComposition] before a root
 * composes again, so parents and children follow the composition's order.
 */
object UiNodes {
    val roots = ArrayList<LayoutNode>()
    private val stack = ArrayList<LayoutNode>()

    /** Number of the current composition pass; nodes not entered in it count as detached. */
    var pass = 0
        private set

    @JvmStatic
    fun beginComposition() {
        stack.clear()
        roots.clear()
        pass++
    }

    @JvmStatic
    fun enter(node: Any?) = place(node, false)

    private fun place(node: Any?, leaf: Boolean) {
        if (node !is LayoutNode) return
        // A root entered again starts a new pass when the runtime did not call beginComposition.
        if (!leaf && stack.isEmpty() && node in roots && node.pass == pass) pass++
        if (node.pass != pass) { node.children.clear(); node.pass = pass }
        val parent = stack.lastOrNull()
        if (parent == null) {
            if (node !in roots) roots.add(node)
        } else if (node.parent !== parent) {
            node.parent?.children?.remove(node)
            node.parent = parent
            parent.children.add(node)
        } else if (node !in parent.children) {
            parent.children.add(node)
        }
        node.isAttached = true
        if (!leaf) stack.add(node)
    }

    /**
     * Places a node made by compiled-form code (through the composer, which keeps no tree for us)
     * under the innermost node entered with [enter], when its modifier is set.
     */
    @JvmStatic
    fun attachLeaf(node: LayoutNode) {
        // A node the runtime already entered (compiled-form node group) is in place already.
        if (stack.lastOrNull() !== node) place(node, true)
    }

    @JvmStatic
    fun exit() {
        if (stack.isNotEmpty()) stack.removeAt(stack.size - 1)
    }

    /** Detaches a node the composition removed. */
    @JvmStatic
    fun remove(node: Any?) {
        if (node !is LayoutNode) return
        node.parent?.children?.remove(node)
        roots.remove(node)
        node.walk().forEach { it.isAttached = false }
        FocusOwner.onNodeRemoved(node)
    }

    fun allNodes(): Sequence<LayoutNode> = roots.toList().asSequence().flatMap { it.walk() }
}
