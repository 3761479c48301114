package app.ui.helpers

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text

/**
 * One label of [text] in the caller's [style] (the code line of CodeBlockLambda), in the compiled
 * form its callers use (composer passed in).
 */
fun SubtitleLabel(text: String, style: app.text.TextStyle, composer: SlotComposer, changed: Int) {
    invokeComposable({ Text(text, style = style as androidx.compose.ui.text.TextStyle) }, composer, changed)
}
