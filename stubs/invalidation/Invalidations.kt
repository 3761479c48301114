// The UI toolkit's node invalidations under the name app.player.DispatchThunk calls, written for this
// project: they hand on to the stand-in's (nothing is drawn here).
package invalidation

import androidx.compose.ui.node.DelegatableNodes

object Invalidations {
    @JvmStatic fun invalidateLayout(node: Any?) = DelegatableNodes.invalidateLayout(node)
    @JvmStatic fun invalidateDraw(node: Any?) = DelegatableNodes.invalidateDraw(node)
    @JvmStatic fun invalidateSemantics(node: Any?) = DelegatableNodes.invalidateSemantics(node)
}
