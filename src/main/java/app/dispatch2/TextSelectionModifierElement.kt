/*
 * Describes a modifier node for styled text with a selection range. create copies the three values
 * into a new node. update copies them only when one differs, then recomputes the resolved style
 * and requests remeasurement. equals and hashCode use the same three fields, so elements that
 * compare equal also hash alike.
 */
package app.dispatch2

import androidx.compose.ui.node.ModifierNode
import androidx.compose.ui.node.ModifierNodeElement
import app.node.HazeRegistry
import app.node.NodeLookup
import app.text.TextStyle
import app.text.TextStyles

internal class TextSelectionModifierElement(
    val text: TextStyle,
    val selectionStart: Int,
    val selectionEnd: Int,
) : ModifierNodeElement<ModifierNode>() {
    override fun create(): ModifierNode {
        val node = TextSelectionModifierNode()
        node.text = text
        node.selectionStart = selectionStart
        node.selectionEnd = selectionEnd
        node.onDrawLastBackgroundCmd = -1
        node.onDrawSelectionBgCmd = -1
        return node
    }

    override fun update(node: ModifierNode) {
        val selectionNode = node as TextSelectionModifierNode
        val requiresLayout =
            selectionNode.text != text ||
                selectionNode.selectionStart != selectionStart ||
                selectionNode.selectionEnd != selectionEnd
        // Returning early keeps an unchanged element from resolving the style again or triggering
        // remeasurement.
        if (!requiresLayout) return
        selectionNode.text = text
        selectionNode.selectionStart = selectionStart
        selectionNode.selectionEnd = selectionEnd
        // Resolving defaults needs the node's layout direction, so this path requires the node to
        // be attached to a layout node.
        selectionNode.cachedLayout =
            TextStyles.resolveDefaults(text, NodeLookup.requireLayoutNode(selectionNode).layoutDirection)
        selectionNode.needsCursorBrush = true
        HazeRegistry.invalidateMeasurement(selectionNode)
    }

    override fun hashCode(): Int = ((text.hashCode() * 31 + selectionStart) * 31) + selectionEnd

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextSelectionModifierElement) return false
        return text == other.text &&
            selectionStart == other.selectionStart &&
            selectionEnd == other.selectionEnd
    }
}
