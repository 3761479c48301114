/*
 * Gives the design-token types from app.design.tokens several interchangeable names, and exposes
 * their composition locals through many property names. Each getter re-reads the same local on
 * every access. The composable functions read the current value, so they only work during
 * composition.
 */
package theme

import app.design.tokens.AppBordersLocal
import app.design.tokens.AppColorsLocal
import androidx.compose.runtime.Composable

/*
 * The theme under the names the library, onboarding and sidebar screens use: the same colours,
 * borders, spacing and radius tokens as app.design.tokens.
 */

typealias AppColors = app.design.tokens.AppColors
/**
 * Each alias is the same type as its target, so a value typed under one name is accepted wherever
 * another name is expected.
 */
typealias ThemeColors = app.design.tokens.AppColors
typealias AppPalette = app.design.tokens.AppColors
typealias NuvioColors = app.design.tokens.AppColors
typealias ThemeLocals = app.design.tokens.ThemeLocals
typealias AppTheme = app.design.tokens.AppTheme
typealias AppTheme2 = app.design.tokens.AppTheme
typealias AppDimens = app.design.tokens.AppSpacing
typealias Dimens = app.design.tokens.AppSpacing
typealias Dimensions = app.design.tokens.AppSpacing
typealias Spacing = app.design.tokens.AppSpacing
typealias SpacingTokens = app.design.tokens.AppSpacing
typealias SpacingDefaults = app.design.tokens.AppSpacing
typealias DefaultSpacing = app.design.tokens.AppSpacing
/**
 * BorderWidths, AppSizes and SidebarDimensions also resolve to the spacing type, not to the
 * borders type.
 */
typealias BorderWidths = app.design.tokens.AppSpacing
typealias AppSizes = app.design.tokens.AppSpacing
typealias SidebarDimensions = app.design.tokens.AppSpacing
typealias AppRadius = app.design.tokens.AppRadius
typealias AppCornerRadius = app.design.tokens.AppRadius
typealias AppCorners = app.design.tokens.AppRadius
typealias CornerRadii = app.design.tokens.AppRadius
typealias AppShapes = app.design.tokens.AppShapes
typealias AppMotion = app.design.tokens.AppMotion
typealias Motion = app.design.tokens.AppMotion
typealias MotionSpecs = app.design.tokens.AppMotion
typealias AppBorders = app.design.tokens.AppBorders
typealias BorderStyle = app.design.tokens.AppBorders
typealias BorderStyles = app.design.tokens.AppBorders
typealias FocusIndicator = app.design.tokens.AppBorders

/**
 * Because these are getters, each read fetches the local again; all four give the same local
 * object, so a value provided through one is seen through the others.
 */
val LocalAppColors get() = AppColorsLocal.local
val LocalAppSecondaryColors get() = AppColorsLocal.local
val LocalAccentColors get() = AppColorsLocal.local
val Palettes get() = AppColorsLocal.local
val LocalFocusBorder get() = AppBordersLocal.local
val LocalFocusBorders get() = AppBordersLocal.local
val LocalFocusRing get() = AppBordersLocal.local
val LocalFocusStyle get() = AppBordersLocal.local
val LocalBorderStyle get() = AppBordersLocal.local

/** The colours local under its set name. */
object ColorLocals {
    /**
     * Unlike the getters above, this field is read once, when the object is first initialized.
     */
    @JvmField val localColors = AppColorsLocal.local
}

/**
 * Reading .current requires a composition and returns the value of the nearest provider.
 */
@Composable
fun appColors(): AppColors = AppColorsLocal.local.current

@Composable
fun themeColors(): AppColors = AppColorsLocal.local.current

/**
 * Returns the spacing companion itself, so no provider can change what it gives.
 */
@Composable
fun themeDimens(): app.design.tokens.AppSpacing.Companion = app.design.tokens.AppSpacing
typealias BorderFactory = app.design.tokens.AppBorders
