package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.design.tokens.AppColorsLocal

/** The colours of a pill chip in one state: its fill, text and the border it shows when focused. */
class ChipColors(val container: Color, val content: Color, val focusedBorder: Color)

/**
 * A chip's colours: focused, the focus fill with the text on it; else the [accent] fill (clear
 * for a chip not selected) with the theme's text. The focused border is the theme's focus ring.
 */
@Composable
fun chipColors(focused: Boolean, accent: Color): ChipColors {
    val colors = AppColorsLocal.current
    return if (focused) {
        ChipColors(colors.focusBackground, colors.onFocusBackground, colors.focusBorder)
    } else {
        ChipColors(accent, colors.textPrimary, colors.focusBorder)
    }
}

/** The fill of a selected chip: the theme's accent, faded so the text stays readable. */
@Composable
fun selectedChipAccent(): Color = AppColorsLocal.current.accent.copy(alpha = 0.3f)
