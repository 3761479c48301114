// Stand-in for the UI toolkit's semantics node (Compose SemanticsNode) under the name app.player.MultiKeyComparator
// sorts: its layout node and its id.
package app.layout

import androidx.compose.ui.node.LayoutNode

class RankedItem(val layoutNode: LayoutNode, val id: Int)
