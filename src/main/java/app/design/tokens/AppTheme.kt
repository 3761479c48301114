package app.design.tokens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The theme's values as the screens read them: colours, borders and spacing, from the running
 * composition ([colors]) or through the composer the compiled screens pass ([colors] (composer)).
 */
object AppTheme {
    val colors: AppColors
        @Composable get() = AppColorsLocal.local.current

    val colorScheme: AppColors
        @Composable get() = AppColorsLocal.local.current

    val extendedColors: AppColors
        @Composable get() = AppColorsLocal.local.current

    val borders: AppBorders
        @Composable get() = AppBordersLocal.local.current

    val spacing get() = AppSpacing
    val shapes get() = AppShapes

    @JvmStatic
    fun colors(composer: Any?): AppColors = consume(composer, AppColorsLocal.local) ?: AppColors.Default

    @JvmStatic
    fun extendedColors(composer: Any?): AppColors = colors(composer)

    @JvmStatic
    fun borders(composer: Any?): AppBorders = consume(composer, AppBordersLocal.local) ?: AppBorders.Default

    @Suppress("UNCHECKED_CAST")
    private fun <T> consume(composer: Any?, local: g1.b2_2<T>): T? =
        (composer as? g1.n_2)?.consume(local) as T?
}

/** Shapes of cards and the sidebar items. */
object AppShapes {
    val defaults get() = this
    @get:JvmName("getDefaultSet") val Default get() = this
    val cornerRadius = AppRadius.medium
    val rounded = AppRadius.medium
    val card = androidx.compose.foundation.shape.RoundedCornerShape(AppRadius.card)
    val cardCorner = AppRadius.card
    val sidebarItem = androidx.compose.foundation.shape.RoundedCornerShape(AppRadius.sidebarPill)
}

/** Motion tokens: the standard tween of focus and panel animations. */
object AppMotion {
    const val durationMs = 180
    val standard = androidx.compose.animation.core.tween<Float>(durationMs)
    val spec get() = this
    val easing get() = AppEasing

    @JvmStatic
    fun standard(): androidx.compose.animation.core.TweenSpec<Float> = androidx.compose.animation.core.tween(durationMs)
}

/** Composable form of the colours. */
@Composable
fun appColors(): AppColors = AppColorsLocal.local.current
