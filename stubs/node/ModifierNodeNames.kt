// Stand-in for the UI toolkit (Compose ui Modifier.Node under the renamed package node), written for this
// project.
package node

typealias ModifierNode = androidx.compose.ui.node.ModifierNode
