// Stand-in for the UI toolkit (Compose ui Modifier.Node API under the renamed package app.node), written for
// this project: HazeRegistry (the DelegatableNode helpers these callers use: currentValueOf,
// invalidateMeasurement) and NodeLookup.requireLayoutNode.
package app.node

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.node.DelegatableNodes

object HazeRegistry {
    @JvmStatic fun <T> currentValueOf(node: Any?, local: CompositionLocal<T>): T = DelegatableNodes.currentValueOf(node, local)
    @JvmStatic fun invalidateMeasurement(node: Any?) = DelegatableNodes.invalidateMeasurement(node)
}

object NodeLookup {
    @JvmStatic fun requireLayoutNode(node: Any?) = DelegatableNodes.requireLayoutNode(node)
}
