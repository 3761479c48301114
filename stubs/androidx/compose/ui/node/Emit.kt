// Stand-in for the UI toolkit (Jetpack Compose ui Layout emission), written for this project.
// Source-form layouts (Box, Row, Text, ...) place one LayoutNode per call site: the node is
// remembered, takes the modifier, and its content runs inside it so the node tree follows the calls.
package androidx.compose.ui.node

import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/** Emits a node with [modifier] and runs [content] inside it. */
inline fun <T> emitNode(modifier: Modifier, measurePolicy: Any? = null, content: () -> T): T {
    val node = remember { LayoutNode() }
    node.modifier = modifier
    if (measurePolicy != null) node.measurePolicy = measurePolicy
    UiNodes.enter(node)
    try {
        return content()
    } finally {
        UiNodes.exit()
    }
}
