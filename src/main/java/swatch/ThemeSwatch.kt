package swatch

import androidx.compose.ui.graphics.Brush
import app.design.tokens.ColorPalette

object ThemeSwatch {
    /** A theme card's swatch: its accent fading to its dark accent. */
    @JvmStatic
    fun brushFor(palette: ColorPalette): Brush = Brush.verticalGradient(listOf(palette.accent, palette.accentDark))
}
