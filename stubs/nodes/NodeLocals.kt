// Stand-in for the UI toolkit (DelegatableNode.currentValueOf under nodes.NodeLocals.currentValue), written for this project.
package nodes

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.node.DelegatableNodes

object NodeLocals {
    @JvmStatic fun <T> currentValue(node: Any?, local: CompositionLocal<T>): T = DelegatableNodes.currentValueOf(node, local)
}
