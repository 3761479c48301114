// Stand-in for the UI toolkit (Compose ui DelegatableNode.currentValueOf under the name haze.HazeRegistry.currentValue),
// written for this project: a composition local as a modifier node reads it.
package haze

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.node.DelegatableNodes

object HazeRegistry {
    @JvmStatic fun <T> currentValue(node: Any?, local: CompositionLocal<T>): T = DelegatableNodes.currentValueOf(node, local)
}
