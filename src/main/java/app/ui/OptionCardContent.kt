/*
 * Draws a single-line, borderless text field bound to labelState, with a key handler chosen by
 * variant and a cursor color that follows selectedState.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import app.design.tokens.LayoutTokens
import app.design.tokens.AppColorsLocal

/**
 * The caller owns focusRequester and can move focus into the field with it; keyboardController may
 * be null, and then Done simply does nothing.
 */
@Composable
fun ColumnScope.OptionCardContent(
    focusRequester: FocusRequester, keyboardController: SoftwareKeyboardController?,
    labelState: MutableState<String>, selectedState: MutableState<Boolean>, variant: Int
) {
    Box(modifier = Modifier.padding(horizontal = 14.dp, vertical = LayoutTokens.verticalPadding)) {
        val label = labelState.value
        // Remembered without keys, so the handler is picked once on first composition and a later
        // change of variant does not switch it; variant 0 gives the primary handler, any other
        // value such as 1 or -1 the secondary.
        val keyHandler = remember {
            if (variant == 0) AddonWebUiState.primaryKeyHandler else AddonWebUiState.secondaryKeyHandler
        }
        // onPreviewKeyEvent sees each key before the text field does, so the handler can consume
        // keys the field would otherwise act on.
        val fieldModifier = Modifier.fillMaxWidth().focusRequester(focusRequester).onPreviewKeyEvent(keyHandler)
        // TextDirection.Content takes the direction from the text itself, so right-to-left labels
        // align correctly.
        val textStyle = MaterialTheme.typography.bodyMedium.copy(
            color = AppColorsLocal.current.text,
            textDirection = TextDirection.Content
        )
        val selected = selectedState.value
        // The cursor is only drawn while the field is marked as selected
        val cursorColor = if (selected) AppColorsLocal.current.accent else Color.Transparent

        // onValueChange writes back into labelState, which is read above, so each keystroke
        // recomposes with the new text; the decoration box adds no placeholder or frame.
        BasicTextField(
            value = label,
            onValueChange = { labelState.value = it },
            modifier = fieldModifier,
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
            singleLine = true,
            cursorBrush = SolidColor(cursorColor),
            decorationBox = { innerTextField -> innerTextField() }
        )
    }
}
