package app.design.tokens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The spacing scale (0, 1, 2, 4, 8, 12, 16, 24, 32, 48, 56 in LayoutTokens.defaults) with the
 * screen, rail and panel groups, read by the screens as dp values. The companion holds the same
 * tokens under the names the screens read statically (AppSpacing.medium, AppSpacing.defaults ...).
 */
class AppSpacing(
    none: Float,
    hairline: Float,
    xxs: Float,
    xs: Float,
    sm: Float,
    md: Float,
    lg: Float,
    xl: Float,
    xxl: Float,
    xxxl: Float,
    huge: Float,
    /** ScreenSpacing: safe-area padding of full screens. */
    @JvmField val screen: Any?,
    /** RailSpacing: padding and gaps of the home rows. */
    @JvmField val rail: Any?,
    /** PanelSpacing groups: card, dialog, side panel, settings and player panels. */
    @JvmField val cardPanel: Any?,
    @JvmField val dialogPanel: Any?,
    @JvmField val sidePanel: Any?,
    @JvmField val settingsPanel: Any?,
    @JvmField val playerPanel: Any?,
) {
    @JvmField val none: Dp = none.dp
    @JvmField val hairline: Dp = hairline.dp
    @JvmField val xxs: Dp = xxs.dp
    @JvmField val xs: Dp = xs.dp
    @JvmField val sm: Dp = sm.dp
    @JvmField val md: Dp = md.dp
    @JvmField val lg: Dp = lg.dp
    @JvmField val xl: Dp = xl.dp
    @JvmField val xxl: Dp = xxl.dp
    @JvmField val xxxl: Dp = xxxl.dp
    @JvmField val huge: Dp = huge.dp

    @JvmField val extraSmall: Dp = this.xs
    @JvmField val small: Dp = this.sm
    @JvmField val medium: Dp = this.lg
    @JvmField val large: Dp = this.xl
    @JvmField val inset: Dp = this.xs
    @JvmField val gapS: Dp = this.sm
    @JvmField val gapXs: Dp = this.xs
    @JvmField val gapM: Dp = this.md
    @JvmField val gapXxxl: Dp = this.xxxl
    @JvmField val spacing: Dp = this.sm
    @JvmField val iconSpacing: Dp = this.sm
    @JvmField val compactPadding: Dp = this.sm
    @JvmField val rowPadding: Dp = this.sm
    @JvmField val itemSpacing: Dp = this.md
    @JvmField val cardPadding: Dp = this.md
    /** The gap between a dialog's buttons (the copy-settings dialog's Cancel and Apply). */
    @JvmField val buttons: ButtonSpacing = ButtonSpacing(this.md)
    @JvmField val cornerRadius: Dp = this.md
    @JvmField val panelPadding: Dp = this.lg
    @JvmField val iconSize: Dp = this.xl
    @JvmField val sectionSpacing: Dp = this.xl
    @JvmField val contentPadding: Dp = this.xl
    @JvmField val topInset: Dp = this.xl
    @JvmField val borderWidth: Dp = this.xxs
    @JvmField val startInset: Dp = this.xxxl
    @JvmField val screenPadding: Dp = this.xxxl
    @JvmField val controlSize: Dp = this.huge
    @JvmField val horizontalPadding: Dp = this.xxxl
    @JvmField val verticalPadding: Dp = this.xl
    @JvmField val actionSpacing: Dp = this.md
    @JvmField val badgeSpacing: Dp = this.xs
    @JvmField val contentSpacing: Dp = this.lg
    @JvmField val headerSpacing: Dp = this.md
    @JvmField val focusedBorderWidth: Dp = 3.dp
    /** Side of the square tabs of the collections row. */
    @JvmField val tabSize: Dp = 48.dp
    /** A sidebar item's height (SidebarContent's dimensions). */
    val itemHeight: Dp get() = sidebar.itemHeight

    /** The tokens read statically; [defaults], [current] and the other set names are this object. */
    companion object {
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
        val hairline: Dp get() = 1.dp
        /** A divider's thickness (the list picker's, under its buttons). */
        val divider: Dp get() = hairline
        val tiny: Dp get() = 2.dp
        val xxs: Dp get() = 2.dp
        val xs: Dp get() = 4.dp
        val extraSmall: Dp get() = 4.dp
        val sm: Dp get() = 8.dp
        val small: Dp get() = 8.dp
        @get:JvmName("getSmallToken") val Small: Dp get() = small
        val md: Dp get() = 12.dp
        val medium: Dp get() = 16.dp
        val lg: Dp get() = 16.dp
        val large: Dp get() = 24.dp
        @get:JvmName("getLargeToken") val Large: Dp get() = large
        val xl: Dp get() = 24.dp
        val extraLarge: Dp get() = 32.dp
        val xxl: Dp get() = 32.dp
        val huge: Dp get() = 48.dp
        // The folder editor's gaps (CollectionEditorItems): under a label, between chips and rows, the square preview button.
        val smallGap: Dp get() = sm
        val mediumGap: Dp get() = md
        val iconButtonSize: Dp get() = 48.dp
        val xxxl: Dp get() = 48.dp

        val spaceXs: Dp get() = xs
        val spaceSm: Dp get() = sm
        val spaceMd: Dp get() = md
        val spaceLg: Dp get() = lg
        val spaceXl: Dp get() = xl
        val spaceXxl: Dp get() = xxl
        val spacingSmall: Dp get() = small
        val spacingMedium: Dp get() = medium
        val spacingLarge: Dp get() = large
        val elevationSmall: Dp get() = 2.dp
        val contentBottomPadding: Dp get() = 48.dp
        val sizeLarge: Dp get() = 48.dp
        val compactGap: Dp get() = xs
        // A list card's row padding (app.player.CardContent), as the instance's rowPadding.
        val rowPadding: Dp get() = sm
        val cardPadding: Dp get() = md
        // A list item card's corner (app.player.ListItemContent), as the instance's cornerRadius.
        val cornerRadius: Dp get() = md

        // ---- catalog grid ----
        val paddingStart: Dp get() = 48.dp
        val paddingEnd: Dp get() = 48.dp
        val paddingBottom: Dp get() = 48.dp
        val horizontalGap: Dp get() = 16.dp
        val verticalGap: Dp get() = 24.dp

        // ---- layout ----
        val horizontal: Dp get() = 48.dp
        // Its vertical counterpart (the On Demand settings' intro text, app.ui.actions.ScreenContent 3), as screenVertical.
        val vertical: Dp get() = 24.dp
        val screenHorizontalPadding: Dp get() = 48.dp
        // The hero synopsis' screen edges and the room at its text's end (ComposeScreenLambda2); pick: the screen's.
        val screenVerticalPadding: Dp get() = 24.dp
        val textEndPadding: Dp get() = 48.dp
        // The on-demand home's screen edges, section gap and the room under a grid's last row.
        val screenHorizontal: Dp get() = 48.dp
        val screenVertical: Dp get() = 24.dp
        val sectionGap: Dp get() = 16.dp
        val gridBottom: Dp get() = 48.dp
        val contentPadding: Dp get() = 24.dp
        val contentPaddingHorizontal: Dp get() = 48.dp
        val contentPaddingVertical: Dp get() = 24.dp
        val overlayTopPadding: Dp get() = 32.dp
        val sectionBottomPadding: Dp get() = 24.dp
        val sectionSpacing: Dp get() = 24.dp
        val groupSpacing: Dp get() = 12.dp
        // The gap under a section title (the collection editor); pick: the small step.
        val titleSpacing: Dp get() = 8.dp
        val rowVerticalSpacing: Dp get() = 16.dp
        // A catalog row's edges and the gap under its title (the rail's horizontalPadding and headerBottom).
        val rowHorizontalPadding: Dp get() = 48.dp
        val rowTitleBottomPadding: Dp get() = 14.dp
        val itemGap: Dp get() = 12.dp
        // The gap between a card's title and subtitle (app.ui.ContentCardRenderer).
        val titleGap: Dp get() = xs
        val itemSpacing: Dp get() = 12.dp
        /** The instances' verticalPadding (xl), read statically by DialogContentLambda. */
        val verticalPadding: Dp get() = xl
        /** The instances' horizontalPadding (xxxl), read statically by the settings workspace's tabs. */
        val horizontalPadding: Dp get() = xxxl
        val iconGap: Dp get() = 8.dp
        val iconSpacing: Dp get() = 8.dp
        val smallSpacing: Dp get() = 8.dp
        /** The poster card's paddings and compact logo height as floats (picks: small 8, medium 16, logo 40). */
        val spaceSmall: Float get() = 8f
        val spaceMedium: Float get() = 16f
        val spaceLarge: Float get() = 24f
        val logoHeight: Float get() = 40f
        // The opacity dialog's gaps: between its presets, and between its controls (the instances' contentSpacing).
        val listSpacing: Dp get() = sm
        val contentSpacing: Dp get() = lg
        val iconSize: Dp get() = 24.dp
        val titleBottomPadding: Dp get() = 8.dp
        val titleLineHeightFallback: Dp get() = 28.dp
        val heroEndPadding: Dp get() = 48.dp
        val heroBottomPadding: Dp get() = 24.dp
        val listBottomPadding: Dp get() = 48.dp
        val listItemHeight: Dp get() = 56.dp
        val badgeInset: Dp get() = 6.dp
        val navButtonWidth: Dp get() = 160.dp

        // ---- cards ----
        val cardRadius: Dp get() = 12.dp
        val layoutCardRadius: Dp get() = 16.dp
        val cardInset: Dp get() = 12.dp
        val cardHorizontal: Dp get() = 16.dp
        val cardVertical: Dp get() = 12.dp
        val dialogCornerRadius: Dp get() = 16.dp
        val panelCornerRadius: Dp get() = 16.dp

        // ---- borders ----
        val borderThin: Dp get() = 1.dp
        val borderWidth: Dp get() = 2.dp
        val borderFocused: Dp get() = 3.dp
        val focusedBorderWidth: Dp get() = borderFocused
        val thin: Dp get() = borderThin
        /** The focused border's width (ComposeScreenLambda's text dialog card). */
        val thick: Dp get() = borderFocused
        /** Gaps of the copy-settings and contributor layouts (ComposeScreenLambda): narrow, gap, wide. */
        val narrow: Dp get() = sm
        val gap: Dp get() = md
        val wide: Dp get() = lg
        val focus: Dp get() = borderFocused
        val focusedWidth: Dp get() = borderFocused

        // ---- sidebar ----
        val sidebar: SidebarPanelDimens get() = SidebarPanelDimens.Default
        val railWidth: Dp get() = 72.dp
        val avatar: Dp get() = 40.dp
        val panelPadding: Dp get() = 16.dp
        val bottomSpacing: Dp get() = 16.dp
        val panelStartInset: Dp get() = 12.dp
        val panelEndPadding: Dp get() = 16.dp
        val panelBottomPadding: Dp get() = 24.dp
        val pillHorizontalPadding: Dp get() = 16.dp
        val pillVerticalPadding: Dp get() = 10.dp
        val iconInset: Dp get() = 12.dp

        // ---- sliders ----
        val sliderTrackHeight: Dp get() = 4.dp
        val sliderThumbHeight: Dp get() = 16.dp
        val sliderTickWidth: Dp get() = 2.dp
    }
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

/** The spacing of a dialog's button row. */
class ButtonSpacing(@JvmField val gap: Dp)
