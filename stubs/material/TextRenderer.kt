// Stand-in for the UI toolkit (material Text in compiled form under the renamed holder material.TextRenderer),
// written for this project: the text on the modifier in the style's colour, up to maxLines.
package material

import androidx.compose.material3.Text
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.graphics.Color

object TextRenderer {
    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun renderText(text: String, modifier: w1.q_2, style: text.TextAppearance, onTextLayout: Any?, overflow: Int, softWrap: Boolean,
                   maxLines: Int, minLines: Int, inlineContent: Any?, extra: Any?, composer: SlotComposer, changed: Int, defaults: Int) =
        invokeComposable({ Text(text, modifier, color = Color(style.color), maxLines = maxLines) }, composer, changed)
}
