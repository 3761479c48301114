package app.theme

import app.design.tokens.AppBordersLocal
import app.design.tokens.AppColorsLocal

/*
 * The theme under the names the settings, player and profile screens use: the same colours,
 * borders, spacing and radius tokens as app.design.tokens.
 */

typealias AppColors = app.design.tokens.AppColors
typealias SysalinColors = app.design.tokens.AppColors
typealias ThemeColors = app.design.tokens.AppColors
typealias ColorPalette = app.design.tokens.ColorPalette
typealias ThemeLocals = app.design.tokens.ThemeLocals
typealias AppColorLocals = app.design.tokens.ThemeLocals
typealias AppTheme2 = app.design.tokens.AppTheme
typealias AppDimens = app.design.tokens.AppSpacing
typealias Dimens = app.design.tokens.AppSpacing
typealias AppSpacing = app.design.tokens.AppSpacing
typealias SysalinSpacing = app.design.tokens.AppSpacing
typealias Spacings = app.design.tokens.AppSpacing
typealias SpacingDefaults = app.design.tokens.AppSpacing
typealias RailDimens = app.design.tokens.AppSpacing
typealias SidebarDimens = app.design.tokens.AppSpacing
typealias ThemeDefaults = app.design.tokens.AppSpacing
typealias AppRadius = app.design.tokens.AppRadius
typealias AppCorners = app.design.tokens.AppRadius

/** The corner radius the PIN boxes (app.profile.PinBoxLambda) read from Java, in dp: the medium radius. */
object RadiusTokens {
    @JvmField val cornerRadius: Float = app.design.tokens.AppRadius.medium.value
}

/** The resting and focused border widths the PIN boxes read from Java, in dp (as AppBorders has them). */
object BorderTokens {
    @JvmField val defaultWidth: Float = app.design.tokens.AppBorders.width.value
    @JvmField val focusedWidth: Float = app.design.tokens.AppBorders.focusedWidth.value
}

/** The focus border local's value (AppBorders) as Java callers read it: the focus ring at a width in dp, faded to alpha. */
interface FocusBorder {
    fun stroke(width: Float, alpha: Float): androidx.compose.foundation.BorderStroke
}

val LocalAppColors get() = AppColorsLocal.local
val LocalSysalinColors get() = AppColorsLocal.local
val LocalThemePalette get() = AppColorsLocal.local
val LocalFocusStyle get() = AppBordersLocal.local
val LocalSysalinFocusStyle get() = AppBordersLocal.local
val appSpacing get() = app.design.tokens.AppSpacing

/** Status colours (errors, warnings). */
object SysalinStatusColors {
    val Error get() = app.design.tokens.AppColors.Default.error
    val Warning get() = app.design.tokens.AppColors.Default.warning
}

/** Sizes of the focus badge and border widths of focused items. */
object SysalinFocus {
    val BadgeSize = app.design.tokens.AppSpacing.iconSize
    val BadgeSizeFocused = app.design.tokens.AppSpacing.sizeLarge
    val BorderWidthDefault = app.design.tokens.AppSpacing.borderThin
    val BorderWidthFocused = app.design.tokens.AppSpacing.borderFocused
}
