package app.themepreview

import androidx.compose.ui.graphics.Color
import app.design.tokens.AppColors
import app.design.tokens.ColorPalette
import com.sysalin.tv.domain.model.CustomThemeColors

/**
 * The colours the theme editor's preview shows for own theme colours: the app's surfaces with the
 * middle colour as accent, and the three colours as the accent gradient.
 */
class PreviewPalette(val gradient: List<Color>, val colors: AppColors) {
    val background get() = colors.background
    val cardBackground get() = colors.cardBackground
    val accent get() = colors.accent
}

/** The preview palette of [colors] (a solid theme has three equal colours). */
fun previewPalette(colors: CustomThemeColors): PreviewPalette {
    val gradient = colors.colors.map { Color(it) }
    return PreviewPalette(gradient, AppColors(ColorPalette(accent = gradient[1], swatches = gradient, gradientSwatches = gradient)))
}
