package app.design.tokens

import androidx.compose.ui.graphics.Color

/**
 * One theme palette: the accent pair, the on-colours, the swatches shown in the theme picker and
 * the dark background/surface ramp ColorScheme builds on. The defaults are the gold palette.
 */
class ColorPalette(
    val accent: Color = Color(0xFFE8A91C),
    val accentDark: Color = Color(0xFF9A6200),
    val onPrimary: Color = Color(0xFF000000),
    val secondary: Color = Color(0xFFFFFFFF),
    val swatches: List<*> = emptyList<Any>(),
    val highlightTint: Color = Color(0xFFFFD45C),
    val gradientSwatches: List<*> = swatches,
    val primaryVariant: Color = Color(0xFF3D2D1A),
    val background: Color = Color(0xFF0F0E0B),
    val backgroundVariant: Color = Color(0xFF1D1A14),
    val surface: Color = Color(0xFF262116),
    val card: Color = Color(0xFF211D16),
    val cardVariant: Color = Color(0xFF302A1D),
    val outline: Color = Color(0xFF1D1A14),
    val divider: Color = Color(0xFF292318),
    val ripple: Color = Color(0xFF211D16),
    val primary: Color = accent,
) {
    /**
     * The form the fixed palette table (ColorPalettes) builds with: the colours as ARGB longs in the
     * order of the primary constructor up to [ripple], then one more colour no reader takes, then
     * the defaults mask. A colour passed as 0L whose mask bit is set takes its default here.
     */
    constructor(
        accent: Long, accentDark: Long, onPrimary: Long, secondary: Long, swatches: List<*>,
        highlightTint: Long, gradientSwatches: List<*>, primaryVariant: Long, background: Long,
        backgroundVariant: Long, surface: Long, card: Long, cardVariant: Long, outline: Long,
        divider: Long, ripple: Long, @Suppress("UNUSED_PARAMETER") extra: Long, defaults: Int,
    ) : this(
        pick(accent, 0, defaults, DEFAULT.accent), pick(accentDark, 1, defaults, DEFAULT.accentDark),
        pick(onPrimary, 2, defaults, DEFAULT.onPrimary), pick(secondary, 3, defaults, DEFAULT.secondary),
        swatches, pick(highlightTint, 5, defaults, DEFAULT.highlightTint), gradientSwatches,
        pick(primaryVariant, 7, defaults, DEFAULT.primaryVariant), pick(background, 8, defaults, DEFAULT.background),
        pick(backgroundVariant, 9, defaults, DEFAULT.backgroundVariant), pick(surface, 10, defaults, DEFAULT.surface),
        pick(card, 11, defaults, DEFAULT.card), pick(cardVariant, 12, defaults, DEFAULT.cardVariant),
        pick(outline, 13, defaults, DEFAULT.outline), pick(divider, 14, defaults, DEFAULT.divider),
        pick(ripple, 15, defaults, DEFAULT.ripple),
    )

    companion object {
        private val DEFAULT by lazy { ColorPalette() }

        private fun pick(argb: Long, position: Int, defaults: Int, default: Color): Color =
            if (argb == 0L && (defaults shr position) and 1 != 0) default else Color(argb)

        /** The spacing set the indicators and rows read beside the palette (LayoutTokens.defaults). */
        @JvmField val spacing: AppSpacing = LayoutTokens.defaults
    }
}
