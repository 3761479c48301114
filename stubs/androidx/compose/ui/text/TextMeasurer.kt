// Stand-in for the UI toolkit (Compose ui-text TextMeasurer / TextLayoutResult), written for this project.
// Nothing is laid out by a font engine here: a line is as wide as its characters at an average advance of
// 0.55 em (the style's font size in sp at density 1, 14 sp when unspecified) and one line high (1.2 em);
// text beyond maxLines of the given width wraps onto further lines only when softWrap is on.
package androidx.compose.ui.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.isSpecified
import kotlin.math.ceil

class TextLayoutResult(val text: String, val size: IntSize, val lineCount: Int) {
    val hasVisualOverflow: Boolean get() = false
    /** hasVisualOverflow under its compiled-form name (h3.p0_2.d). */
    fun d(): Boolean = hasVisualOverflow
}

class TextMeasurer(private val defaultStyle: TextStyle = TextStyle()) {
    fun measure(
        text: String,
        style: TextStyle = defaultStyle,
        softWrap: Boolean = true,
        maxLines: Int = Int.MAX_VALUE,
        constraints: Constraints = Constraints(),
    ): TextLayoutResult {
        val em = if (style.fontSize.isSpecified) style.fontSize.value else 14f
        val lineWidth = ceil(text.length * em * 0.55f).toInt()
        val maxWidth = constraints.maxWidth
        val lines = if (softWrap && maxWidth in 1 until lineWidth) minOf(maxLines, ceil(lineWidth / maxWidth.toFloat()).toInt()) else 1
        val width = if (lines > 1) maxWidth else lineWidth
        return TextLayoutResult(text, IntSize(width, ceil(lines * em * 1.2f).toInt()), lines)
    }
}

@Composable
fun rememberTextMeasurer(cacheSize: Int = 8): TextMeasurer = remember { TextMeasurer() }
