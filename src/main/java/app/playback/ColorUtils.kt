package app.playback

import androidx.compose.ui.graphics.Color

/** The colours the player's overlays draw text in. */
object ColorUtils {
    /** The overlay's text colour (app.graphics.ColorUtils.textColor). */
    @JvmField
    val textColor: Color = Color(app.graphics.ColorUtils.textColor)

    /** [color] at [alpha]. */
    @JvmStatic
    fun withAlpha(color: Color, alpha: Float): Color = color.copy(alpha = alpha)
}
