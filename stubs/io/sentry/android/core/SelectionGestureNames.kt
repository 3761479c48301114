// Stand-in for a shortened toolkit class (b1) that the shrinker put under the Sentry Android package, written for this
// project: the text field's selection gesture helper (Compose foundation's TextFieldSelectionManager drag observer).
// d is its selection manager; i(value, position, isStartHandle, adjustment) moves the selection to the text offset
// at the pointer position (the manager's offsetAt, the text layout's offset for a position), adjusted.
package io.sentry.android.core

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.textfield.EditorState
import app.textfield.ScopeCallback

class b1(@JvmField val d: Any?) {
    fun i(value: TextFieldValue, position: Long, isStartHandle: Boolean, adjustment: ScopeCallback?) {
        val manager = d as EditorState
        val offset = manager.offsetAt(position).coerceIn(0, value.text.length)
        val moved = if (isStartHandle) TextRange(offset, value.selection.end) else TextRange(value.selection.start, offset)
        val range = adjustment?.adjust(value.text, moved) ?: moved
        manager.onChange?.invoke(value.copy(selection = range))
    }
}
