// Stand-in for the markdown renderer's MarkdownText (compiled form, under the renamed name app.markdown.MarkdownTextKt):
// hands on to the stand-in com.mikepenz.markdown.m3.Markdown.
package app.markdown

import androidx.compose.runtime.internal.invokeComposable
import app.markdown.node.MarkdownNode
import com.mikepenz.markdown.model.MarkdownColors
import com.mikepenz.markdown.model.MarkdownTypography

/** Draws [content], the source text of [node], in [colors] and [typography]. */
@Suppress("UNUSED_PARAMETER")
fun MarkdownText(node: MarkdownNode, content: String, flags: Int, colors: MarkdownColors, typography: MarkdownTypography, composer: g1.n_2, changed: Int) {
    invokeComposable({ com.mikepenz.markdown.m3.Markdown(content, colors, typography) }, composer, changed)
}
