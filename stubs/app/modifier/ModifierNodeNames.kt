// Stand-in for the UI toolkit (Compose ui Modifier.Node under the renamed package app.modifier), written for
// this project.
package app.modifier

typealias ModifierNode = androidx.compose.ui.node.ModifierNode
