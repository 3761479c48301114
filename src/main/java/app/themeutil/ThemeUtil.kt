package app.themeutil

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import app.design.tokens.AppColors
import app.theme.ThemePreset
import app.themepreview.PreviewPalette

/** The colours of a built-in palette; the theme editor draws itself with the default one, untinted by the colours edited. */
fun paletteFor(preset: ThemePreset): AppColors = when (preset) {
    ThemePreset.Default -> AppColors.Default
}

/** The brush of the preview's accent ring: the gradient left to right, or the plain accent for a solid theme. */
fun accentBrush(palette: PreviewPalette): Brush =
    if (palette.gradient.distinct().size >= 2) Brush.linearGradient(palette.gradient) else SolidColor(palette.accent)
