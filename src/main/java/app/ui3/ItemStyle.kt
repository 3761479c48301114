package app.ui3

import androidx.compose.ui.graphics.Color

/**
 * The colours of one live TV cell or chip (resolvePalette): the fill, the border and the text.
 * The chips read the fill and border as stripe and container; the schedule rows as background,
 * border and content.
 */
data class ItemStyle(val stripe: Color, val container: Color, val content: Color) {
    val background: Color get() = stripe
    val border: Color get() = container
}
