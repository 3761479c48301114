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
    /** The node tree (one per composition) that placed this node. */
    internal var tree: UiNodes.NodeTree? = null
    /** True while the node was placed by the latest composition pass of its composition. */
    var isAttached = false
        get() = field && pass == (tree?.pass ?: UiNodes.pass)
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
 * The node trees of the running compositions, one per composition (so an activity left behind that
 * recomposes does not touch the tree of the one shown). The runtime calls [beginComposition] with its
 * composition before a root composes again, [enter] when a node is created or reused
 * (startNode/createNode/useNode), [exit] at endNode, and [endComposition] when the composition is
 * disposed, so parents and children follow the composition's order. [allNodes] and [roots] are the
 * tree of the shown composition: the latest one set up that is not disposed.
 */
object UiNodes {
    class NodeTree(val owner: Any?) {
        val roots = ArrayList<LayoutNode>()
        internal val stack = ArrayList<LayoutNode>()
        /** Number of the current composition pass; nodes not entered in it count as detached. */
        var pass = 0
            internal set
    }

    /** Trees by composition, in the order the compositions were set up. */
    private val trees = LinkedHashMap<Any?, NodeTree>()
    private var current: NodeTree = tree(null)

    private fun tree(owner: Any?): NodeTree = trees.getOrPut(owner) { NodeTree(owner) }

    /** The tree of the shown composition (the latest set up and not disposed). */
    private val shown: NodeTree get() = trees.values.lastOrNull { it.owner != null } ?: current

    /** The shown composition's root nodes. */
    val roots: List<LayoutNode> get() = shown.roots

    /** Number of the current composition pass of the composition composing now. */
    val pass: Int get() = current.pass

    @JvmStatic
    fun beginComposition() = beginComposition(null)

    @JvmStatic
    fun beginComposition(owner: Any?) {
        current = tree(owner)
        current.stack.clear()
        current.roots.clear()
        current.pass++
    }

    /** Drops the tree of a disposed composition. */
    @JvmStatic
    fun endComposition(owner: Any?) {
        val t = trees.remove(owner) ?: return
        if (current === t) current = tree(null)
        t.roots.toList().forEach { remove(it) }
    }

    @JvmStatic
    fun enter(node: Any?) = place(node, false)

    private fun place(node: Any?, leaf: Boolean) {
        if (node !is LayoutNode) return
        val t = current
        val stack = t.stack
        // A root entered again starts a new pass when the runtime did not call beginComposition.
        if (!leaf && stack.isEmpty() && node in t.roots && node.pass == t.pass) t.pass++
        if (node.tree !== t || node.pass != t.pass) { node.children.clear(); node.pass = t.pass; node.tree = t }
        val parent = stack.lastOrNull()
        if (parent == null) {
            if (node !in t.roots) t.roots.add(node)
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
        if (current.stack.lastOrNull() !== node) place(node, true)
    }

    @JvmStatic
    fun exit() {
        val stack = current.stack
        if (stack.isNotEmpty()) stack.removeAt(stack.size - 1)
    }

    /** Detaches a node the composition removed. */
    @JvmStatic
    fun remove(node: Any?) {
        if (node !is LayoutNode) return
        node.parent?.children?.remove(node)
        (node.tree ?: current).roots.remove(node)
        node.walk().forEach { it.isAttached = false }
        FocusOwner.onNodeRemoved(node)
    }

    /** The nodes of the shown composition, depth first. */
    fun allNodes(): Sequence<LayoutNode> = roots.toList().asSequence().flatMap { it.walk() }
}
