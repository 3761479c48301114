// Stand-in for the UI toolkit (foundation text's InlineChildren in compiled form, under the renamed package
// app.itemstyle), written for this project: show(text, inlineContents, composer, changed) composes each inline
// content (a range of the text) with the range's text, as InlineChildren does; nothing is laid out.
package app.itemstyle

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.text.AnnotatedString

object ItemStyle {
    @JvmStatic
    fun show(text: app.text.StyledText, inlineContents: List<*>, composer: SlotComposer, changed: Int) {
        val plain = (text as AnnotatedString).text
        for (range in inlineContents) {
            val r = range as AnnotatedString.Range<*>
            invokeComposable(r.item, composer, 0, plain.substring(r.start, r.end))
        }
    }
}
