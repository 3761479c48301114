package app.design.tokens

import androidx.compose.ui.graphics.Color
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors

/**
 * The accent colours of [theme], light to dark, for gradient fills (the update progress bar):
 * white fades to light grey, gold runs over the gold palette's accent pair, a custom theme uses its
 * own three colours.
 */
fun themeAccentColors(theme: AppTheme, custom: CustomThemeColors): List<Color> = when (theme) {
    AppTheme.WHITE -> listOf(Color.White, Color(0xFFBDBDBD))
    AppTheme.GOLD -> ColorPalette().let { listOf(it.accent, it.accentDark) }
    AppTheme.CUSTOM -> custom.colors.map { Color(it) }
}
