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
    companion object {
        /** The spacing set the indicators and rows read beside the palette (LayoutTokens.defaults). */
        @JvmField val spacing: AppSpacing = LayoutTokens.defaults
    }
}
