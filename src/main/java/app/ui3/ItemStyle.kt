package app.ui3

import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The colours of one live TV cell or chip (resolvePalette): the fill, the border and the text.
 * The chips read the fill and border as stripe and container; the schedule rows as background,
 * border and content.
 */
data class ItemStyle(val stripe: Color, val container: Color, val content: Color) {
    val background: Color get() = stripe
    val border: Color get() = container

    companion object {
        /** Whether a selected row of a focused channel list shows as focused (no provider: it does). */
        @JvmField
        val LocalHighlighted = staticCompositionLocalOf { true }

        /** The compiled-form call of [resolvePalette] (colours packed), as the channel list rows make it. */
        @JvmStatic
        fun itemColors(plain: Boolean, stripe: Long, accent: Long, composer: g1.n_2, changed: Int): ItemStyle =
            invokeComposable({ resolvePalette(plain, Color(stripe), Color(accent)) }, composer, changed) as ItemStyle
    }
}
