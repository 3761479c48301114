package app.design.tokens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing and dimension tokens of the screens (a 4 dp grid), under the names the screens use.
 * [defaults], [current] and the other set names are this object itself.
 */
object AppSpacing {
    val defaults get() = this
    val current get() = this
    val default get() = this
    @get:JvmName("getDefaultSet") val Default get() = this
    @get:JvmName("getDEFAULT") val DEFAULT get() = this
    val values get() = this
    val shared get() = this
    val spacing get() = this
    val standard get() = this

    // ---- scale ----
    val hairline: Dp = 1.dp
    val tiny: Dp = 2.dp
    val xxs: Dp = 2.dp
    val xs: Dp = 4.dp
    val extraSmall: Dp = 4.dp
    val sm: Dp = 8.dp
    val small: Dp = 8.dp
    @get:JvmName("getSmallToken") val Small: Dp = small
    val md: Dp = 12.dp
    val medium: Dp = 16.dp
    val lg: Dp = 16.dp
    val large: Dp = 24.dp
    @get:JvmName("getLargeToken") val Large: Dp = large
    val xl: Dp = 24.dp
    val extraLarge: Dp = 32.dp
    val xxl: Dp = 32.dp
    val huge: Dp = 48.dp
    val xxxl: Dp = 48.dp

    val spaceXs: Dp = xs
    val spaceSm: Dp = sm
    val spaceMd: Dp = md
    val spaceLg: Dp = lg
    val spaceXl: Dp = xl
    val spaceXxl: Dp = xxl
    val spacingSmall: Dp = small
    val spacingMedium: Dp = medium
    val spacingLarge: Dp = large
    val sizeLarge: Dp = 48.dp
    val compactGap: Dp = xs

    // ---- layout ----
    val horizontal: Dp = 48.dp
    val screenHorizontalPadding: Dp = 48.dp
    val contentPadding: Dp = 24.dp
    val contentPaddingHorizontal: Dp = 48.dp
    val contentPaddingVertical: Dp = 24.dp
    val overlayTopPadding: Dp = 32.dp
    val sectionBottomPadding: Dp = 24.dp
    val sectionSpacing: Dp = 24.dp
    val groupSpacing: Dp = 12.dp
    val rowVerticalSpacing: Dp = 16.dp
    val itemGap: Dp = 12.dp
    val itemSpacing: Dp = 12.dp
    val iconGap: Dp = 8.dp
    val iconSize: Dp = 24.dp
    val titleBottomPadding: Dp = 8.dp
    val titleLineHeightFallback: Dp = 28.dp
    val heroEndPadding: Dp = 48.dp
    val heroBottomPadding: Dp = 24.dp
    val listBottomPadding: Dp = 48.dp
    val listItemHeight: Dp = 56.dp
    val badgeInset: Dp = 6.dp
    val navButtonWidth: Dp = 160.dp

    // ---- cards ----
    val cardRadius: Dp = 12.dp
    val layoutCardRadius: Dp = 16.dp
    val cardInset: Dp = 12.dp
    val cardHorizontal: Dp = 16.dp
    val cardVertical: Dp = 12.dp
    val dialogCornerRadius: Dp = 16.dp
    val panelCornerRadius: Dp = 16.dp

    // ---- borders ----
    val borderThin: Dp = 1.dp
    val borderWidth: Dp = 2.dp
    val borderFocused: Dp = 3.dp
    val thin: Dp = borderThin
    val focus: Dp = borderFocused
    val focusedWidth: Dp = borderFocused

    // ---- sidebar ----
    val sidebar: Dp = 280.dp
    val railWidth: Dp = 72.dp
    val avatar: Dp = 40.dp
    val panelPadding: Dp = 16.dp
    val panelStartInset: Dp = 12.dp
    val panelEndPadding: Dp = 16.dp
    val panelBottomPadding: Dp = 24.dp
    val pillHorizontalPadding: Dp = 16.dp
    val pillVerticalPadding: Dp = 10.dp
    val iconInset: Dp = 12.dp

    // ---- sliders ----
    val sliderTrackHeight: Dp = 4.dp
    val sliderThumbHeight: Dp = 16.dp
    val sliderTickWidth: Dp = 2.dp
}

/** Corner radius tokens, under the names the screens use; the set names are this object itself. */
object AppRadius {
    val defaults get() = this
    val current get() = this
    val DEFAULT get() = this
    val INSTANCE get() = this

    val small: Dp = 8.dp
    @get:JvmName("getSmallToken") val Small: Dp = small
    val medium: Dp = 12.dp
    @get:JvmName("getMediumToken") val Medium: Dp = medium
    val large: Dp = 16.dp
    val card: Dp = 12.dp
    val cardRadius: Dp = card
    val layoutCardRadius: Dp = 16.dp
    val sidebarPill: Dp = 24.dp
    val sliderTrack: Dp = 2.dp
    val sliderThumb: Dp = 8.dp
}
