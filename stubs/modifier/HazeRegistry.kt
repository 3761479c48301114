// Stand-in for the UI toolkit (Compose ui DelegatableNode helpers under the renamed name modifier.HazeRegistry),
// written for this project: currentValueOf (a composition local as a node reads it) and invalidateDraw.
package modifier

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.node.DelegatableNodes

object HazeRegistry {
    @JvmStatic fun <T> currentValueOf(node: Any?, local: CompositionLocal<T>): T = DelegatableNodes.currentValueOf(node, local)
    @JvmStatic fun invalidateDraw(node: Any?) = DelegatableNodes.invalidateDraw(node)
}
