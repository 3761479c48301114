// Stand-in for the UI toolkit (Jetpack Compose foundation text), written for this project.
// Text places a node that records its string; a text field places a focusable node that keeps its
// value and handlers: typed characters (key events with a unicode char), Backspace and the IME action
// reach onValueChange/keyboardActions through the field's key handler. Nothing is drawn.
package androidx.compose.foundation.text

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusTargetElement
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.nativeKeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.record
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow

open class KeyboardOptions(
    val capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    val autoCorrectEnabled: Boolean? = null,
    val keyboardType: KeyboardType = KeyboardType.Unspecified,
    val imeAction: ImeAction = ImeAction.Unspecified,
) {
    companion object { val Default = KeyboardOptions() }
}

interface KeyboardActionScope {
    fun defaultKeyboardAction(imeAction: ImeAction)
}

open class KeyboardActions(
    val onDone: (KeyboardActionScope.() -> Unit)? = null,
    val onGo: (KeyboardActionScope.() -> Unit)? = null,
    val onNext: (KeyboardActionScope.() -> Unit)? = null,
    val onPrevious: (KeyboardActionScope.() -> Unit)? = null,
    val onSearch: (KeyboardActionScope.() -> Unit)? = null,
    val onSend: (KeyboardActionScope.() -> Unit)? = null,
) {
    companion object { val Default = KeyboardActions() }
}

fun KeyboardActions(onAny: KeyboardActionScope.() -> Unit): KeyboardActions =
    KeyboardActions(onAny, onAny, onAny, onAny, onAny, onAny)

@Composable
fun BasicText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    onTextLayout: ((Any) -> Unit)? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
) {
    // Records the string only; style, overflow, wrapping and line limits are ignored and
    // onTextLayout is never called, whereas the toolkit lays the text out and reports the result.
    emitNode(modifier.record("text", text)) {}
}

@Composable
fun BasicText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    onTextLayout: ((Any) -> Unit)? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
) = BasicText(text.text, modifier, style, onTextLayout, overflow, softWrap, maxLines, minLines)

/** Runs the keyboard action that matches the field's IME action. */
private fun KeyboardActions.run(imeAction: ImeAction) {
    // Does nothing here, whereas the toolkit's default moves focus on Next or Previous and hides
    // the keyboard on Done.
    val scope = object : KeyboardActionScope { override fun defaultKeyboardAction(imeAction: ImeAction) {} }
    val action = when (imeAction) {
        ImeAction.Go -> onGo; ImeAction.Next -> onNext; ImeAction.Previous -> onPrevious
        ImeAction.Search -> onSearch; ImeAction.Send -> onSend; else -> onDone
    }
    action?.invoke(scope)
}

/** Key handling shared by the text fields: characters insert, Backspace deletes, Enter runs the IME action. */
private fun textKeys(current: () -> String, onValue: (String) -> Unit, options: KeyboardOptions, actions: KeyboardActions, singleLine: Boolean, enabled: Boolean) =
    Modifier.onKeyEvent { ev ->
        if (!enabled || ev.type != KeyEventType.KeyDown) return@onKeyEvent false
        val n = ev.nativeKeyEvent
        when {
            // Backspace and typed characters edit the end of the text, whereas the toolkit edits
            // at the cursor or replaces the selection.
            n.keyCode == android.view.KeyEvent.KEYCODE_DEL -> { val t = current(); if (t.isNotEmpty()) onValue(t.dropLast(1)); true }
            n.keyCode == android.view.KeyEvent.KEYCODE_ENTER && singleLine -> { actions.run(options.imeAction); true }
            n.unicodeChar != 0 -> { onValue(current() + n.unicodeChar.toChar()); true }
            else -> false
        }
    }

@Composable
fun BasicTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onTextLayout: (Any) -> Unit = {},
    interactionSource: MutableInteractionSource? = null,
    cursorBrush: Brush = SolidColor(Color.Black),
    decorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { it() },
) {
    val keys = textKeys({ value }, { if (!readOnly) onValueChange(it) }, keyboardOptions, keyboardActions, singleLine, enabled)
    // Style, visual transformation, line limits, cursor brush and interaction source are ignored,
    // and decorationBox gets an empty inner field instead of the drawn text.
    emitNode(modifier.then(FocusTargetElement(enabled)).then(keys).record("textField", value)) {
        decorationBox { }
    }
}

@Composable
fun BasicTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onTextLayout: (Any) -> Unit = {},
    interactionSource: MutableInteractionSource? = null,
    cursorBrush: Brush = SolidColor(Color.Black),
    decorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { it() },
) {
    // Each edit puts the cursor at the end with no composition, dropping any earlier selection.
    val keys = textKeys({ value.text }, { if (!readOnly) onValueChange(TextFieldValue(it, TextRange(it.length))) },
        keyboardOptions, keyboardActions, singleLine, enabled)
    emitNode(modifier.then(FocusTargetElement(enabled)).then(keys).record("textField", value.text)) {
        decorationBox { }
    }
}
