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
    /** hasVisualOverflow under its compiled-form name (TextLayoutResult.d). */
    fun d(): Boolean = hasVisualOverflow

    /** layoutInput (compiled-form a): a is the laid-out text. */
    val a: Input get() = Input(AnnotatedString(text))
    class Input(val a: AnnotatedString) {
        /** The laid-out text under its source name. */
        val text: AnnotatedString get() = a
    }
    /** layoutInput under its source name. */
    val layoutInput: Input get() = a

    /** multiParagraph (compiled-form b): d(offset) is getLineForOffset, the text running evenly over lineCount lines. */
    val b: Lines get() = Lines(text.length, lineCount, if (lineCount > 0) size.height.toFloat() / lineCount else 0f)
    class Lines(private val length: Int, private val lineCount: Int, private val lineHeight: Float = 0f) {
        fun d(offset: Int): Int = if (length == 0 || lineCount <= 1) 0 else (offset.coerceIn(0, length) * lineCount / (length + 1)).coerceAtMost(lineCount - 1)
        /** getLineForOffset, getLineTop and getLineBottom under the names the selection magnifier reads: lines of equal height. */
        fun lineForOffset(offset: Int): Int = d(offset)
        fun lineTop(line: Int): Float = line * lineHeight
        fun lineBottom(line: Int): Float = (line + 1) * lineHeight
    }
    /** multiParagraph under the name the selection magnifier reads. */
    val paragraphs: Lines get() = b
    /** getLineLeft / getLineRight: every line spans the layout's width here. */
    fun lineLeft(line: Int): Float = 0f
    fun lineRight(line: Int): Float = size.width.toFloat()

    /** getParagraphDirection (compiled-form a): from the first strong character, left to right by default. */
    fun a(offset: Int): androidx.compose.ui.text.style.ResolvedTextDirection =
        if (java.text.Bidi(text, java.text.Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).baseIsLeftToRight()) androidx.compose.ui.text.style.ResolvedTextDirection.Ltr
        else androidx.compose.ui.text.style.ResolvedTextDirection.Rtl

    /** getBidiRunDirection (compiled-form i): the direction of the bidi run holding offset. */
    fun i(offset: Int): androidx.compose.ui.text.style.ResolvedTextDirection =
        if (java.text.Bidi(text, java.text.Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).getLevelAt(offset) % 2 == 0) androidx.compose.ui.text.style.ResolvedTextDirection.Ltr
        else androidx.compose.ui.text.style.ResolvedTextDirection.Rtl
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
