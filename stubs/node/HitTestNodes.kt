// Stand-in for the UI toolkit (Compose ui node internals under the renamed package node), written for this project:
// the traversable node and its descend action, and the coordinators a node's hit test reads. Nothing is laid
// out, so the root is attached at the origin and a node has no traversable descendants.
package node

enum class TraversalAction { ContinueTraversal, SkipSubtreeAndContinueTraversal, CancelTraversal }

/** TraversableNode: nodes of one traverse key find each other. */
interface DetailsContent { val traverseKey: Any get() = javaClass }

object ActionContinuation {
    /** Calls [block] on each descendant of [node] with its traverse key; the stand-in keeps no node tree below a node. */
    @JvmStatic fun traverseDescendants(node: DetailsContent, block: Function1<*, *>) {}
}

/** A node's attached state. */
class NodeState { @JvmField var isAttached = true }

/** The root coordinator: its outer coordinates and the position of a local offset (packed floats) in the root. */
class HazeRegistry {
    @JvmField val outer = NodeState()
    fun localToRoot(position: Long): Long = position
}

class NodeOwner(@JvmField val root: HazeRegistry)

/** A layout node: its owner, and its own outer coordinator (at the origin: nothing is laid out). */
class NodeRoot(@JvmField val owner: NodeOwner) { @JvmField val outerCoordinator = HazeRegistry() }

object ClickHandler {
    private val root = NodeRoot(NodeOwner(HazeRegistry()))
    /** The layout root a node belongs to (requireLayoutNode, then its owner's root): one root here. */
    @JvmStatic fun findRoot(node: Any?): NodeRoot = root
}
