// Stand-in for the UI toolkit (Jetpack Compose ui-text), written for this project: text styles and
// annotated strings as plain values. No text is laid out.
package androidx.compose.ui.text

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified

class PlatformTextStyle(val includeFontPadding: Boolean = false)

data class TextStyle(
    val color: Color = Color.Unspecified,
    val fontSize: TextUnit = TextUnit.Unspecified,
    val fontWeight: FontWeight? = null,
    val fontStyle: FontStyle? = null,
    val fontFamily: FontFamily? = null,
    val letterSpacing: TextUnit = TextUnit.Unspecified,
    val background: Color = Color.Unspecified,
    val textDecoration: TextDecoration? = null,
    val shadow: Shadow? = null,
    val textAlign: TextAlign = TextAlign.Unspecified,
    val textDirection: TextDirection = TextDirection.Unspecified,
    val lineHeight: TextUnit = TextUnit.Unspecified,
    val textIndent: TextIndent? = null,
    val platformStyle: PlatformTextStyle? = null,
    val lineHeightStyle: LineHeightStyle? = null,
    val brush: Brush? = null,
) : h3.t0_2, app.text.TextStyle, app.text.t0_2 {
    fun merge(other: TextStyle?): TextStyle {
        if (other == null || other == Default) return this
        return TextStyle(
            color = other.color.takeOrElse { color },
            fontSize = if (other.fontSize.isSpecified) other.fontSize else fontSize,
            fontWeight = other.fontWeight ?: fontWeight,
            fontStyle = other.fontStyle ?: fontStyle,
            fontFamily = other.fontFamily ?: fontFamily,
            letterSpacing = if (other.letterSpacing.isSpecified) other.letterSpacing else letterSpacing,
            background = other.background.takeOrElse { background },
            textDecoration = other.textDecoration ?: textDecoration,
            shadow = other.shadow ?: shadow,
            textAlign = if (other.textAlign != TextAlign.Unspecified) other.textAlign else textAlign,
            textDirection = if (other.textDirection != TextDirection.Unspecified) other.textDirection else textDirection,
            lineHeight = if (other.lineHeight.isSpecified) other.lineHeight else lineHeight,
            textIndent = other.textIndent ?: textIndent,
            platformStyle = other.platformStyle ?: platformStyle,
            lineHeightStyle = other.lineHeightStyle ?: lineHeightStyle,
            brush = other.brush ?: brush,
        )
    }
    operator fun plus(other: TextStyle) = merge(other)
    /**
     * The brush is left out here, because this SpanStyle has no brush field, while the toolkit's
     * toSpanStyle carries it over.
     */
    fun toSpanStyle() = SpanStyle(color, fontSize, fontWeight, fontStyle, fontFamily = fontFamily, letterSpacing = letterSpacing, background = background, textDecoration = textDecoration, shadow = shadow)
    /** Compiled-form name of its SpanStyle (callers read b.c, the packed font size). */
    val b: SpanStyle get() = toSpanStyle()

    companion object { val Default = TextStyle() }
}

/**
 * The style with every unset value at the toolkit's default (resolveDefaults): black text unless a brush
 * paints it, 14 sp, normal weight and style, the default family, no letter spacing, a transparent
 * background, no decoration or shadow, start alignment, and the text direction resolved for [direction].
 */
fun resolveDefaults(style: TextStyle, direction: androidx.compose.ui.unit.LayoutDirection): TextStyle = style.copy(
    color = if (style.brush == null) style.color.takeOrElse { Color.Black } else style.color,
    fontSize = if (style.fontSize.isSpecified) style.fontSize else androidx.compose.ui.unit.TextUnit(14f, androidx.compose.ui.unit.TextUnitType.Sp),
    fontWeight = style.fontWeight ?: FontWeight.Normal,
    fontStyle = style.fontStyle ?: FontStyle.Normal,
    fontFamily = style.fontFamily ?: FontFamily.Default,
    letterSpacing = if (style.letterSpacing.isSpecified) style.letterSpacing else androidx.compose.ui.unit.TextUnit(0f, androidx.compose.ui.unit.TextUnitType.Sp),
    background = style.background.takeOrElse { Color.Transparent },
    textDecoration = style.textDecoration ?: TextDecoration.None,
    shadow = style.shadow ?: Shadow.None,
    textAlign = if (style.textAlign == TextAlign.Unspecified) TextAlign.Start else style.textAlign,
    textDirection = when (style.textDirection) {
        TextDirection.Content -> if (direction == androidx.compose.ui.unit.LayoutDirection.Ltr) TextDirection.ContentOrLtr else TextDirection.ContentOrRtl
        TextDirection.Unspecified -> if (direction == androidx.compose.ui.unit.LayoutDirection.Ltr) TextDirection.Ltr else TextDirection.Rtl
        else -> style.textDirection
    },
    textIndent = style.textIndent ?: TextIndent(),
)

data class SpanStyle(
    val color: Color = Color.Unspecified,
    val fontSize: TextUnit = TextUnit.Unspecified,
    val fontWeight: FontWeight? = null,
    val fontStyle: FontStyle? = null,
    val fontSynthesis: FontSynthesis? = null,
    val fontFamily: FontFamily? = null,
    val fontFeatureSettings: String? = null,
    val letterSpacing: TextUnit = TextUnit.Unspecified,
    val baselineShift: Any? = null,
    val textGeometricTransform: Any? = null,
    val localeList: Any? = null,
    val background: Color = Color.Unspecified,
    val textDecoration: TextDecoration? = null,
    val shadow: Shadow? = null,
) {
    /** Compiled-form name of fontSize: the packed TextUnit (type 1 sp / 2 em in the upper 32 bits, value bits below). */
    val c: Long get() = when (fontSize.type) {
        androidx.compose.ui.unit.TextUnitType.Sp -> (1L shl 32) or (fontSize.value.toRawBits().toLong() and 0xFFFFFFFFL)
        androidx.compose.ui.unit.TextUnitType.Em -> (2L shl 32) or (fontSize.value.toRawBits().toLong() and 0xFFFFFFFFL)
        else -> t3.p_2.c
    }
}

data class ParagraphStyle(val textAlign: TextAlign = TextAlign.Unspecified, val lineHeight: TextUnit = TextUnit.Unspecified)

/** Text with styled ranges. */
class AnnotatedString(
    val text: String,
    val spanStyles: List<Range<SpanStyle>> = emptyList(),
    val paragraphStyles: List<Range<ParagraphStyle>> = emptyList(),
) : CharSequence, app.text.StyledText {
    data class Range<T>(val item: T, val start: Int, val end: Int, val tag: String = "") {
        /** item, start and end under their compiled-form names (AnnotatedString.Range a, b, c). */
        val a: T get() = item
        val b: Int get() = start
        val c: Int get() = end
    }

    /** text under its compiled-form name (AnnotatedString.e). */
    val e: String get() = text
    /** The annotations (compiled-form c): the span and paragraph styles, null when there are none. */
    val c: List<Range<out Any?>>? get() = (spanStyles + paragraphStyles).ifEmpty { null }

    override val length get() = text.length
    override fun get(index: Int) = text[index]
    /**
     * Paragraph styles are dropped from the slice here, where the toolkit keeps them. A span style
     * is clipped to the slice and shifted: a span 1..4 of a six-letter text, sliced at 2..6,
     * becomes 0..2.
     */
    override fun subSequence(startIndex: Int, endIndex: Int): AnnotatedString =
        AnnotatedString(text.substring(startIndex, endIndex),
            spanStyles.filter { it.start < endIndex && it.end > startIndex }
                .map { Range(it.item, maxOf(0, it.start - startIndex), minOf(endIndex, it.end) - startIndex, it.tag) })
    /**
     * Paragraph styles of both sides are dropped here, where the toolkit's plus keeps them. The
     * right side's spans are shifted by the length of the left text.
     */
    operator fun plus(other: AnnotatedString) = AnnotatedString(text + other.text,
        spanStyles + other.spanStyles.map { Range(it.item, it.start + text.length, it.end + text.length, it.tag) })
    /**
     * Equality compares only the text and the span styles here, while the toolkit's equals also
     * compares paragraph styles. The hash uses only the text, which stays consistent with this
     * equality.
     */
    override fun equals(other: Any?) = other is AnnotatedString && other.text == text && other.spanStyles == spanStyles
    override fun hashCode() = text.hashCode()
    override fun toString() = text

    class Builder(capacity: Int = 16) {
        private val sb = StringBuilder(capacity)
        private val spans = ArrayList<Range<SpanStyle>>()
        private val open = ArrayList<Pair<SpanStyle, Int>>()
        val length get() = sb.length
        fun append(text: String) { sb.append(text) }
        fun append(char: Char) { sb.append(char) }
        fun append(text: AnnotatedString) {
            val base = sb.length; sb.append(text.text)
            text.spanStyles.forEach { spans.add(Range(it.item, it.start + base, it.end + base, it.tag)) }
        }
        fun addStyle(style: SpanStyle, start: Int, end: Int) { spans.add(Range(style, start, end)) }
        fun pushStyle(style: SpanStyle): Int { open.add(style to sb.length); return open.size - 1 }
        fun pop() { val (s, start) = open.removeAt(open.size - 1); spans.add(Range(s, start, sb.length)) }
        /**
         * An index at or past the number of open styles does nothing here, where the toolkit's
         * pop(index) throws.
         */
        fun pop(index: Int) { while (open.size > index) pop() }
        fun toAnnotatedString() = AnnotatedString(sb.toString(), spans.toList())
    }
}

inline fun buildAnnotatedString(builder: AnnotatedString.Builder.() -> Unit): AnnotatedString =
    AnnotatedString.Builder().apply(builder).toAnnotatedString()

inline fun <R : Any> AnnotatedString.Builder.withStyle(style: SpanStyle, block: AnnotatedString.Builder.() -> R): R {
    val index = pushStyle(style)
    return try { block(this) } finally { pop(index) }
}

/** A range of text positions. */
data class TextRange(val start: Int, val end: Int) {
    /**
     * Negative positions are accepted here, while the toolkit's TextRange requires start and end
     * to be at least zero.
     */
    constructor(index: Int) : this(index, index)
    val min get() = minOf(start, end)
    val max get() = maxOf(start, end)
    val collapsed get() = start == end
    val length get() = max - min
    companion object { val Zero = TextRange(0, 0) }
}

/** Styles of a link in its states (plain, focused, hovered, pressed). */
class TextLinkStyles(val style: SpanStyle? = null, val focusedStyle: SpanStyle? = null, val hoveredStyle: SpanStyle? = null,
                     val pressedStyle: SpanStyle? = null)
