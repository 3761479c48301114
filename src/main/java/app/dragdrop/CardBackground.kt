package app.dragdrop

import app.wrap.DelegateHolder
import node.NodeState

/** The node role the drop target's hit test and refresh take (DelegatableNode). */
interface AcquireContinuation

/**
 * A drag-and-drop node as HitTestKt reads it: its attached state, its size (packed ints) and its refresh of itself
 * and its children for a drag event. Pick: it keeps no child nodes and no per-event state, so both refreshes do nothing.
 */
open class CardBackground : AcquireContinuation {
    @JvmField val node = NodeState()
    @JvmField var size = 0L
    open fun refreshSelf(event: DelegateHolder) {}
    open fun refreshChildren(event: DelegateHolder) {}
}
