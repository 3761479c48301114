// Stand-in for the UI toolkit (Compose foundation's TextFieldSelectionManager under the renamed package
// app.continuation), written for this project: what the selection magnifier's centre (HomeActionLambda kind 12)
// reads of a text field's selection: the dragged handle (cursorStyle), the drag position (a packed Offset), the
// shown (transformed) text, the value with its packed selection (start in the upper 32 bits, end in the lower),
// the field's layout holder (its text delegate and last layout, with the decoration box's offset inside the field)
// and the offset mapping from the original text to the shown one.
package app.continuation

import androidx.compose.runtime.State
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import app.dispatch2.CursorStyle
import geometry.PackedFloats

class TextSelectionState(
    private val value: State<Value>,
    @JvmField val cursorStyle: State<CursorStyle?>,
    private val dragPositionState: State<PackedFloats?>,
    @JvmField val layoutHolder: LayoutHolder?,
    @JvmField val offsetMapper: OffsetMapper,
) {
    /** currentDragPosition: where the dragged handle is, null while none is dragged. */
    fun dragPosition(): PackedFloats? = dragPositionState.value

    /** transformedText: the text as the field shows it. */
    fun displayedText(): AnnotatedString? = layoutHolder?.delegate?.text

    /** value: the field's text and selection. */
    fun currentValue(): Value = value.value

    /** TextFieldValue: the text and its selection as a packed TextRange. */
    class Value(val text: String, val selection: Long)

    /** TextDelegate: the text the field lays out. */
    class Delegate(val text: AnnotatedString?)

    /** LegacyTextFieldState: the text delegate and the last layout (null before the first one). */
    class LayoutHolder(val delegate: Delegate, private val snapshot: State<LayoutSnapshot?>) {
        fun layoutSnapshot(): LayoutSnapshot? = snapshot.value
    }

    /** TextLayoutResultProxy: the layout, and the inner text field's offset (packed) in the decoration box. */
    class LayoutSnapshot(val layout: TextLayoutResult, private val innerOffset: Long) {
        /** translateDecorationToInnerCoordinates: a decoration-box position in the text's own coordinates. */
        fun localPosition(position: Long): Long = PackedFloats.minus(position, innerOffset)
    }

    /** OffsetMapping.originalToTransformed. */
    fun interface OffsetMapper {
        fun mapOffset(offset: Int): Int
    }
}
