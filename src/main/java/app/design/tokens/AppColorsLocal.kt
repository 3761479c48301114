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
    /** The borders local read beside the colours (AppBordersLocal.local). */
    @JvmField val focusBorder = AppBordersLocal.local
    @JvmField val borders = AppBordersLocal.local

    val current: AppColors
        @Composable get() = local.current
}

/** The colours local under its Local* name. */
val LocalAppColors get() = AppColorsLocal.local
