package app.design.tokens

import androidx.compose.ui.graphics.Color

/** The colours every palette shares: text ramp, borders, scrims and the locked (plain) colour. */
object ColorConstants {
    /** Shown in place of palette colours while the theme is locked (no membership). */
    val locked = Color(0xFFFFFFFF)
    val disabled = Color(0x61FFFFFF)
    val text = Color(0xFFFFFFFF)
    val textVariant = Color(0xB3FFFFFF)
    val textMuted = Color(0x80FFFFFF)
    val border = Color(0x33FFFFFF)
    val dim = Color(0x4DFFFFFF)
    val shadow = Color(0x99000000)
    val scrim = Color(0xB3000000)
    val overlay = Color(0x80000000)
    val selectionOverlay = Color(0x33FFFFFF)
    val seekBarActive = Color(0xFFFFFFFF)
    val neutral = Color(0x1FFFFFFF)
    val selection = Color(0xFFFFFFFF)
    val highlight = Color(0xFFFFFFFF)
    val error = Color(0xFFE5484D)
    val warning = Color(0xFFF5A524)
    val success = Color(0xFF30A46C)
    val info = Color(0xFF3E8EF7)
}
