// Stand-in for the UI toolkit (Jetpack Compose foundation's TextFieldSelectionManager and its context menu actions,
// under the renamed package app.textfield), written for this project. EditorState is the selection manager: the field's
// value (textState), whether it is editable and focused, its visual transformation, its change callback, whether
// paste is offered, the handle being dragged, the clipboard it cuts, copies and pastes through, the text layout's
// offset for a pointer position, and whether its menu shows.
package app.textfield

import android.content.ClipData
import android.content.ClipboardManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

class EditorState(
    @JvmField var textState: TextFieldValue,
    @JvmField var onChange: ((TextFieldValue) -> Unit)?,
    @JvmField var transformation: VisualTransformation,
    private val editable: Boolean,
    private val clipboard: ClipboardManager?,
    @JvmField val offsetAt: (Long) -> Int,
) {
    @JvmField val pasteEnabled: MutableState<Boolean> = mutableStateOf(true)
    @JvmField var focused: Boolean = false
    @JvmField var handle: EditorHandle? = null
    @JvmField val menuShown: MutableState<Boolean> = mutableStateOf(false)

    fun isEditable(): Boolean = editable
    fun hasFocus(): Boolean = focused

    internal fun selectedText(): String = textState.text.substring(textState.selection.min, textState.selection.max)

    internal fun replaceSelection(text: String) {
        val sel = textState.selection
        val newText = textState.text.substring(0, sel.min) + text + textState.text.substring(sel.max)
        onChange?.invoke(TextFieldValue(newText, TextRange(sel.min + text.length)))
    }

    internal fun copyToClipboard() {
        clipboard?.setPrimaryClip(ClipData.newPlainText(null, selectedText()))
    }

    internal fun clipboardText(): String? = clipboard?.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString()
}

/** A selection handle being dragged; [action] is the drag it follows. */
class EditorHandle(@JvmField val action: Any?)

/** How a selection is widened after a move (SelectionAdjustment): by character, word ... */
fun interface ScopeCallback {
    fun adjust(text: String, range: TextRange): TextRange
}

/** A menu action run in a coroutine: kind 1 cut, 2 copy, 3 paste; each closes the menu. */
class EditorAction(private val manager: EditorState, private val completion: kotlin.coroutines.Continuation<*>?, private val kind: Int) {
    suspend fun run() {
        when (kind) {
            1 -> { manager.copyToClipboard(); manager.replaceSelection("") }
            2 -> { manager.copyToClipboard(); manager.onChange?.invoke(manager.textState.copy(selection = TextRange(manager.textState.selection.max))) }
            else -> manager.clipboardText()?.let { manager.replaceSelection(it) }
        }
        manager.menuShown.value = false
    }
}

/** A menu action: kind 0 closes the menu, 1 selects the whole text, 2 asks for autofill (no autofill service here: closes the menu). */
class SelectionAction(private val manager: EditorState, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> manager.onChange?.invoke(manager.textState.copy(selection = TextRange(0, manager.textState.text.length)))
            else -> manager.menuShown.value = false
        }
    }
}
