package app.ui3

import app.design.tokens.AppColors
import app.design.tokens.Theme
import java.text.SimpleDateFormat
import java.util.Date

/** The colours of one timeline block (colours as packed longs, as the compiled-form callers pass them). */
data class SegmentColors(val background: Long, val border: Long, val content: Long)

/** How a segment kind is shown: the block's [title], whether it is [highlight]ed and whether it is [striped]. */
data class KindStyle(val title: String, val highlight: Boolean, val striped: Boolean)

/** The guide timeline's colours and texts, read from the theme's colours. */
object TimelineStyles {
    private fun colors(composer: g1.n_2): AppColors = (composer as g1.k0_2).j(Theme.localColors) as AppColors

    /** A plain (future) segment's background. */
    fun segmentColor(composer: g1.n_2): Long = colors(composer).card.value

    /** The background of the segment under the cursor (the one airing now). */
    fun activeColor(composer: g1.n_2): Long = colors(composer).accentDark.value

    /**
     * A block's colours over [background]: an edited block gets the accent border, others the theme's border.
     * Bit 4 of [defaults] (compiled default mask) leaves [content] out: the theme's text colour is used.
     */
    fun segmentColors(editing: Boolean, background: Long, content: Long, composer: g1.n_2, defaults: Int): SegmentColors {
        val colors = colors(composer)
        val text = if (defaults and 4 != 0) colors.text.value else content
        return SegmentColors(background, if (editing) colors.accent.value else colors.border.value, text)
    }

    /** A kind is shown under its own name; no kind is highlighted or striped. */
    fun kindStyle(kind: String): KindStyle = KindStyle(kind, highlight = false, striped = false)

    /** "start – end" in the [pattern] (a SimpleDateFormat pattern). */
    fun formatRange(start: Long, end: Long, pattern: String): String {
        val format = SimpleDateFormat(pattern)
        return format.format(Date(start)) + " – " + format.format(Date(end))
    }
}
