package app.design.tokens

import androidx.compose.ui.graphics.Color

/**
 * The colours the screens read from [AppColorsLocal]: the [ColorScheme] of the chosen palette plus
 * the role names the screens use (text ramp, focus states, status colours).
 */
class AppColors(
    palette: ColorPalette = ColorPalette(),
    accentLocked: Boolean = false,
    allLocked: Boolean = false,
) : ColorScheme(palette, accentLocked, allLocked) {
    val textPrimary = text
    val textSecondary = textVariant
    val textTertiary = textMuted
    val primaryText = textPrimary
    val secondaryText = textSecondary
    val titleText = textPrimary
    val labelText = textSecondary
    val mutedText = textMuted
    val activeText = accent
    /** The accent as the channel menu's favourite entry reads it from LocalAccentColor. */
    val color = accent
    val spoilerText = textMuted
    val error = ColorConstants.error
    val warning = ColorConstants.warning
    val success = ColorConstants.success
    /** The live dot and the programme progress bar of the home screen's live row. */
    val liveDot = ColorConstants.error
    val progress = accent
    val info = ColorConstants.info
    val surfaceVariant = backgroundVariant
    val surfaceElevated = cardVariant
    val surfaceColor = surface
    val cardSurface = card
    val cardBackground = card
    val buttonBackground = surface
    /** Retry button of the error state: text on buttonBackground, and the focused pair. */
    val buttonText = text
    val buttonFocusedBackground = text
    val buttonFocusedText = background
    val screenBackground = background
    val sidebar = SidebarColors(background = backgroundVariant, pillIcon = text)
    val containerColor = surface
    /** A button's container and its focused container (the list picker's save button). */
    val container get() = containerColor
    val focusedContainer get() = focusedSurface
    val contentColor = text
    val onCard = text
    val onSurface = text
    val onSurfaceVariant = textVariant
    val onAccent = onPrimary
    val primaryContainer = accentDark

    /** Focused items turn light with dark content, as on the TV home rows. */
    val focusBackground = text
    val onFocusBackground = background
    val focusedBackground = focusBackground
    val focusedSurface = focusBackground
    val surfaceFocused = focusBackground
    val onSurfaceFocused = onFocusBackground
    val focusedCard = focusBackground
    val onFocusedCard = onFocusBackground
    val focusedText = onFocusBackground
    val focusedContent = onFocusBackground
    val focused = focusBackground
    val focusColor = focusRing
    /** The tick a progress bar draws at its marker position (RatingsBarContent). */
    val markerColor = warning
    val focusBorder = focusRing
    val primaryFocused = accent
    val onPrimaryFocused = onPrimary
    val hover = highlightHover
    val pressed = pressedTint
    val selection = highlightSelected
    val selectedColor = accent
    val selectedBackground = selectedContainer
    val shimmerBase = cardVariant
    val labelColor = textSecondary
    val itemColor = surface
    val itemContentColor = text

    // Option buttons of the dialogs (the profile copy dialog): a highlighted option sits on the
    // accent container, a plain one on the surface; focus turns them accent / focus white.
    val iconTextTertiary = accentDark
    val iconBgSecondary = surface
    val default100 = text
    val default50 = text
    val iconTextSecondary = accent
    val iconTextPrimary = onPrimary
    val success200 = focusBackground
    val default600 = onFocusBackground
    val sidebarBackground = sidebar.background
    val profileText = text
    val profileFocusedText = onFocusBackground
    val profileFocusedBackground = focusBackground

    /** The focus ring in these colours at [width] and [alpha] ([AppBorders.focusBorder]). */
    fun focusBorder(width: androidx.compose.ui.unit.Dp, alpha: Float): androidx.compose.foundation.BorderStroke =
        AppBorders(this).focusBorder(width, alpha)

    companion object {
        /** The colours used until the chosen theme is provided. */
        @JvmField val Default = AppColors()

        val TextPrimary: Color get() = Default.textPrimary
        val TextSecondary: Color get() = Default.textSecondary
        val TextTertiary: Color get() = Default.textTertiary
        val TextMuted: Color get() = Default.textMuted
        val Surface: Color get() = Default.surface
        val SurfaceVariant: Color get() = Default.surfaceVariant
        val SurfaceElevated: Color get() = Default.surfaceElevated
        val BackgroundCard: Color get() = Default.card
        val Border: Color get() = Default.border
        val Primary: Color get() = Default.primary
        val FocusBackground: Color get() = Default.focusBackground
        val FocusRing: Color get() = Default.focusRing
        val Info: Color get() = Default.info
        val Error: Color get() = Default.error
        val disabled: Color get() = Default.disabled
    }
}
