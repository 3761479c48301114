package app.ui.helpers

import app.design.tokens.AppColors
import d2.Brush
import d2.SolidBrush

/**
 * The brush the theme paints its indicators with when a caller gives no colour of its own
 * (LoadingOverlay with an unspecified colour): the palette's accent.
 */
object ThemeBrushes {
    @JvmStatic
    fun brushFor(colors: AppColors): Brush = SolidBrush(colors.accent.value)
}
