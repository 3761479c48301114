package app.dispatch2

import androidx.compose.runtime.State
import androidx.compose.ui.text.TextLayoutResult

/** A text field's text and its last layout, as [SelectionStateProvider] reads them. */
class TextLayoutState(
    val text: CharSequence?,
    val layoutResult: State<TextLayoutResult?>,
)
