package app.design.tokens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The composition local holding the theme's [AppColors]; the screens read it under several names.
 * [current] is the value in the running composition.
 */
object AppColorsLocal {
    @JvmField val local = staticCompositionLocalOf { AppColors.Default }
    @JvmField val localColors = local
    @JvmField val colors = local
    @JvmField val LocalAppColors = local
    @JvmField val LocalColors = local
    @JvmField val LOCAL = local
    @JvmField val localColorScheme = local
    @JvmField val a = local
    /** The accent colour's local as the channel menu's favourite entry reads it (AppColors.color). */
    @JvmField val LocalAccentColor = local
    /** The borders local read beside the colours (AppBordersLocal.local). */
    @JvmField val focusBorder = AppBordersLocal.local
    @JvmField val borders = AppBordersLocal.local

    val current: AppColors
        @Composable get() = local.current

    /**
     * Provides the colours of [theme] ([customColors] for the custom one, as a profile tile shows them) to [content]
     * (DialogActionLambda's theme kind). The font, style and flags are kept unused.
     */
    @JvmStatic
    fun ProvideTheme(theme: com.sysalin.tv.domain.model.AppTheme, font: com.sysalin.tv.domain.model.AppFont?, selected: Boolean, expanded: Boolean,
                     style: com.sysalin.tv.domain.model.SettingsUiStyle?, customColors: com.sysalin.tv.domain.model.CustomThemeColors,
                     content: Any?, composer: g1.n_2, changed: Int) =
        androidx.compose.runtime.internal.invokeComposable({
            androidx.compose.runtime.CompositionLocalProvider(local provides app.profile.SysalinColorSchemes.forTheme(theme, customColors)) {
                androidx.compose.runtime.internal.invokeComposable(content, composer, 0)
            }
        }, composer, changed)
}

/**
 * The app root's theme (the source form of [AppColorsLocal.ProvideTheme], which DialogActionLambda restarts): the
 * colours of [theme] ([customColors] for the custom one) for [content], as ProvideTheme provides them.
 */
@Composable
fun SysalinTheme(
    theme: com.sysalin.tv.domain.model.AppTheme, font: com.sysalin.tv.domain.model.AppFont?, amoled: Boolean, highContrast: Boolean,
    style: com.sysalin.tv.domain.model.SettingsUiStyle?, customColors: com.sysalin.tv.domain.model.CustomThemeColors, content: @Composable () -> Unit,
) = AppColorsLocal.ProvideTheme(theme, font, amoled, highContrast, style, customColors, content, androidx.compose.runtime.currentComposer as g1.n_2, 0)

/** The colours local under its Local* name. */
val LocalAppColors get() = AppColorsLocal.local
