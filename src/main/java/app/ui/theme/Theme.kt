/*
 * Maps the theme names the screens use onto the design-token types and composition locals, adding
 * no new types or values. Each typealias is interchangeable with its target, so a value typed by
 * one alias may be passed wherever another alias of the same target is expected.
 */
package app.ui.theme

import app.design.tokens.AppBordersLocal
import app.design.tokens.AppColorsLocal

/*
 * The theme under the names the sidebar, settings and home screens use: the same colours, borders,
 * spacing and radius tokens as app.design.tokens.
 */

typealias AppColors = app.design.tokens.AppColors
typealias ThemeColors = app.design.tokens.AppColors
typealias ThemeLocals = app.design.tokens.ThemeLocals
typealias AppTheme = app.design.tokens.AppTheme
typealias AppTheme2 = app.design.tokens.AppTheme
typealias AppDimens = app.design.tokens.AppSpacing
typealias SysalinDimens = app.design.tokens.AppSpacing
typealias ThemeDimens = app.design.tokens.AppSpacing
typealias Spacing = app.design.tokens.AppSpacing
typealias SpacingTokens = app.design.tokens.AppSpacing
typealias SidebarTokens = app.design.tokens.AppSpacing
typealias BorderTokens = app.design.tokens.AppSpacing
typealias AppRadius = app.design.tokens.AppRadius
typealias CornerRadius = app.design.tokens.AppRadius
typealias CornerTokens = app.design.tokens.AppRadius
typealias RadiusTokens = app.design.tokens.AppRadius
typealias AppShapes = app.design.tokens.AppShapes
typealias MotionTokens = app.design.tokens.AppMotion
typealias BorderStyles = app.design.tokens.AppBorders

/**
 * Each read returns the design-token local; LocalAppColors and LocalSysalinColors give the same
 * local, so providing either supplies both.
 */
val LocalAppColors get() = AppColorsLocal.local
val LocalSysalinColors get() = AppColorsLocal.local
val LocalAppBorders get() = AppBordersLocal.local
