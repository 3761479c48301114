// Stand-in for the UI toolkit (Jetpack Compose ui-text style), written for this project: text layout
// options as plain values.
package androidx.compose.ui.text.style

@JvmInline
value class TextAlign(val value: Int) {
    companion object {
        val Left = TextAlign(1)
        val Right = TextAlign(2)
        val Center = TextAlign(3)
        val Justify = TextAlign(4)
        val Start = TextAlign(5)
        val End = TextAlign(6)
        val Unspecified = TextAlign(Int.MIN_VALUE)
    }
}

@JvmInline
value class TextOverflow(val value: Int) {
    companion object {
        val Clip = TextOverflow(1)
        val Ellipsis = TextOverflow(2)
        val Visible = TextOverflow(3)
        val StartEllipsis = TextOverflow(4)
        val MiddleEllipsis = TextOverflow(5)
    }
}

@JvmInline
value class TextDirection(val value: Int) {
    companion object {
        val Ltr = TextDirection(1)
        val Rtl = TextDirection(2)
        val Content = TextDirection(3)
        val ContentOrLtr = TextDirection(4)
        val ContentOrRtl = TextDirection(5)
        val Unspecified = TextDirection(Int.MIN_VALUE)
    }
}

enum class ResolvedTextDirection { Ltr, Rtl }

class TextDecoration private constructor(val mask: Int) {
    operator fun plus(decoration: TextDecoration) = TextDecoration(mask or decoration.mask)
    override fun equals(other: Any?) = other is TextDecoration && other.mask == mask
    override fun hashCode() = mask
    companion object {
        val None = TextDecoration(0)
        val Underline = TextDecoration(1)
        val LineThrough = TextDecoration(2)
    }
}

/**
 * Both indents default to unspecified here, while Compose defaults them to 0.sp.
 */
data class TextIndent(val firstLine: androidx.compose.ui.unit.TextUnit = androidx.compose.ui.unit.TextUnit.Unspecified,
                      val restLine: androidx.compose.ui.unit.TextUnit = androidx.compose.ui.unit.TextUnit.Unspecified)

/**
 * No equals is defined here, so two styles with the same alignment and trim are unequal, unlike
 * Compose.
 */
class LineHeightStyle(val alignment: Alignment, val trim: Trim) {
    @JvmInline value class Alignment(val topRatio: Float) {
        companion object { val Top = Alignment(0f); val Center = Alignment(0.5f); val Bottom = Alignment(1f); val Proportional = Alignment(-1f) }
    }
    @JvmInline value class Trim(val value: Int) {
        companion object { val FirstLineTop = Trim(1); val LastLineBottom = Trim(16); val Both = Trim(17); val None = Trim(0) }
    }
    companion object { val Default = LineHeightStyle(Alignment.Proportional, Trim.Both) }
}
