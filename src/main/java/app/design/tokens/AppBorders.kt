package app.design.tokens

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp

/** Border strokes of cards and focusable items: the resting hairline and the focus ring. */
class AppBorders(private val colors: AppColors = AppColors.Default) : app.theme.FocusBorder {
    val stroke = BorderStroke(AppSpacing.borderThin, colors.border)
    val focusStroke = BorderStroke(AppSpacing.borderFocused, colors.focusRing)
    val focusedStroke = focusStroke
    val borderStroke = focusStroke
    val border = stroke
    val focusBorder = focusStroke
    val focusedBorder = focusStroke
    val cursorBrush: Brush = SolidColor(colors.accent)

    /** The focus ring at [width], its colour faded to [alpha] (1 = full; callers animate it with focus). */
    fun stroke(width: Dp, alpha: Float): BorderStroke =
        BorderStroke(width, colors.focusRing.copy(alpha = colors.focusRing.alpha * alpha))

    /** A [width] dp stroke in [color] (the form the compiled rows call). */
    fun stroke(color: androidx.compose.ui.graphics.Color, width: Float): BorderStroke = BorderStroke(Dp(width), color)

    /** [stroke] with the width in dp as a plain number (app.theme.FocusBorder, the PIN boxes). */
    override fun stroke(width: Float, alpha: Float): BorderStroke = stroke(Dp(width), alpha)

    /** [stroke] under the name the collection editor's source rows call it. */
    fun focusStroke(width: Dp, alpha: Float): BorderStroke = stroke(width, alpha)

    /** [stroke] under the name the discover screen calls it. */
    fun focusBorder(width: Dp, alpha: Float): BorderStroke = stroke(width, alpha)

    /** [stroke] with the width in dp as a plain number (a poster style's focused border width). */
    fun focusBorder(width: Float, alpha: Float): BorderStroke = stroke(Dp(width), alpha)

    /** [focusBorder] under the name the home cards call it. */
    fun focusedBorder(width: Float, alpha: Float): BorderStroke = stroke(Dp(width), alpha)

    companion object {
        @JvmField val Default = AppBorders()
        /** The resting and focused border widths (the next-episode card, app.player.NextEpisodePromptCard). */
        val width: Dp get() = AppSpacing.borderThin
        val focusedWidth: Dp get() = AppSpacing.borderFocused
    }
}

/** The composition local holding the theme's [AppBorders]. */
object AppBordersLocal {
    @JvmField val local = staticCompositionLocalOf { AppBorders.Default }

    val current: AppBorders
        @Composable get() = local.current
}

/** [AppBorders] under the name the compiled-form screens cast the borders local to. */
typealias BorderFactory = AppBorders

val LocalCardBorders get() = AppBordersLocal.local
val AppFocusLocal get() = AppBordersLocal.local
val AppFocusBorderLocal get() = AppBordersLocal.local

val LocalExtendedColors get() = AppColorsLocal.local
val LocalSysalinColors get() = AppColorsLocal.local
val LocalTidyAppColors get() = AppColorsLocal.local
val BgColorsProvider get() = AppColorsLocal.local
/** The selected app theme (the update banner's progress fill); white unless provided. */
val LocalAppTheme = androidx.compose.runtime.staticCompositionLocalOf { com.sysalin.tv.domain.model.AppTheme.WHITE }

/** The colour and border locals under their set name. */
object ThemeLocals {
    @JvmField val LocalColors = AppColorsLocal.local
    @JvmField val LocalAppColors = AppColorsLocal.local
    @JvmField val localColors = AppColorsLocal.local
    @JvmField val colors = AppColorsLocal.local
    @JvmField val palette = AppColorsLocal.local
    @JvmField val LocalBorders = AppBordersLocal.local
    @JvmField val localBorders = AppBordersLocal.local
    @JvmField val borders = AppBordersLocal.local
    @JvmField val LocalFocusIndicator = AppBordersLocal.local
    @JvmField val LocalFocusBorder = AppBordersLocal.local
    /** The material typography local (app.dispatch2.TextFieldLambda reads its text style). */
    @JvmField val typography = androidx.compose.material3.LocalTypography
}

/** The colours local under the theme's name ([localColors]). */
object Theme {
    @JvmField val localColors = AppColorsLocal.local
}

typealias Spacing = AppSpacing
typealias SpacingTokens = AppSpacing
typealias SysalinSpacing = AppSpacing
typealias Dimens = AppSpacing
typealias AppDimens = AppSpacing
typealias Corners = AppRadius
typealias ThemeColors = AppColors
typealias AppColorScheme = AppColors

val appSpacing get() = AppSpacing.Companion
