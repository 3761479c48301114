package app.design.tokens

import androidx.compose.ui.graphics.Color

/** The text colour set of a [ColorScheme], built from its colours (held as raw values). */
fun TextColors(
    primary: Color,
    secondary: Color,
    tertiary: Color,
    disabled: Color,
    placeholder: Color,
    inverse: Color,
    link: Color,
    dim: Color,
): TextColors = TextColors(primary.value, secondary.value, tertiary.value, disabled.value, inverse.value, link.value, placeholder.value, dim.value)

/** A foreground/background pair of a [ColorScheme]'s gradients (held as raw values). */
fun ContrastPair(foreground: Color, background: Color): ContrastPair = ContrastPair(foreground.value, background.value)
