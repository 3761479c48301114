// Stand-in for the UI toolkit (a pointer-input modifier node under the renamed package gesture), written for this
// project: the node a traversal hands on, with the pointer value its visitor reads.
package gesture

abstract class GestureNode : androidx.compose.ui.node.ModifierNode() {
    abstract val pointer: Any?
}
