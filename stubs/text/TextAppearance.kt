// Stand-in for the UI toolkit (a TextStyle in compiled form under the renamed name text.TextAppearance), written for
// this project: it keeps what ChipKt's toggle chip passes (colour, size, weight, line height, alignment, spacing).
package text

@Suppress("UNUSED_PARAMETER")
class TextAppearance(
    @JvmField val color: Long, @JvmField val fontSize: Long, @JvmField val fontWeight: font.ButtonTextStyle?, fontStyle: Any?,
    @JvmField val lineHeight: Long, @JvmField val textAlign: Int, unused: Int, @JvmField val letterSpacing: Long, mask: Int,
)
