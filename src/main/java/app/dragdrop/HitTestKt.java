package app.dragdrop;

import app.wrap.DelegateHolder;

import node.ActionContinuation;
import node.ClickHandler;
import node.DetailsContent;
import node.HazeRegistry;
import node.TraversalAction;

import kotlin.jvm.functions.Function1;

public abstract class HitTestKt {

    // Checks whether the position lies inside the node's bounds in root coordinates.
    public static final boolean containsPointer(CardBackground cardBackground, long j) {
        // A detached node or a detached layout always yields false.
        if (cardBackground.node.isAttached) {
            HazeRegistry coordinator = ClickHandler.findRoot(cardBackground).outerCoordinator;
            if (coordinator.outer.isAttached) {
                // This is the node's own origin in root coordinates, which is the left and top
                // edge of the bounds.
                long jLocalToRoot = coordinator.localToRoot(0L);
                float rootX = Float.intBitsToFloat((int) (jLocalToRoot >> 32));
                float f = Float.intBitsToFloat((int) (jLocalToRoot & 4294967295L));
                long j2 = cardBackground.size;
                // Unlike the position, the size packs integers, and these are converted to float.
                float width = (int) (j2 >> 32);
                float height = (int) (j2 & 4294967295L);
                // Both edges are inclusive. With width 100 at x 0, both x 0 and x 100 count as
                // inside.
                if (rootX <= Float.intBitsToFloat((int) (j >> 32)) && Float.intBitsToFloat((int) (j >> 32)) <= width + rootX && f <= Float.intBitsToFloat((int) (j & 4294967295L)) && Float.intBitsToFloat((int) (j & 4294967295L)) <= height + f) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The continuation must be a CardBackground or the cast throws. The node refreshes itself
     * before its children.
     */
    public static final void refreshNode(AcquireContinuation acquireContinuation, DelegateHolder delegateHolder) {
        CardBackground background = (CardBackground) acquireContinuation;
        background.refreshSelf(delegateHolder);
        background.refreshChildren(delegateHolder);
    }

    // Descends only when the callback asks to continue the traversal.
    public static final void traverseNodes(DetailsContent detailsContent, Function1 function1) {
        // The callback sees the starting node itself before any of its descendants.
        if (function1.invoke(detailsContent) != TraversalAction.ContinueTraversal) {
            return;
        }
        ActionContinuation.traverseDescendants(detailsContent, function1);
    }
}
