package app.dispatch2

import androidx.compose.ui.node.ModifierNode
import app.text.TextStyle

/**
 * The node [TextSelectionModifierElement] makes and updates: the styled text, its selection range, the
 * style resolved for the layout direction, whether the cursor brush must be made again, and the two
 * draw commands (-1 while none is recorded).
 */
class TextSelectionModifierNode : ModifierNode() {
    var text: TextStyle? = null
    var selectionStart: Int = 0
    var selectionEnd: Int = 0
    var onDrawLastBackgroundCmd: Int = -1
    var onDrawSelectionBgCmd: Int = -1
    var cachedLayout: TextStyle? = null
    var needsCursorBrush: Boolean = false
}
