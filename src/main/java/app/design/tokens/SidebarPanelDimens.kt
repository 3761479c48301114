package app.design.tokens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The sidebar's sizes (AppSpacing.sidebar): the collapsed rail and the expanded panel, the height
 * of one item and the gap between items.
 */
class SidebarPanelDimens(
    val collapsedWidth: Dp,
    val expandedWidth: Dp,
    val panelWidth: Dp,
    val itemHeight: Dp,
    val itemSpacing: Dp,
    val panelCornerRadius: Dp,
) {
    /** The drawer's inner padding and an item's width on the closed rail (72 dp less the padding). Pick. */
    val contentPadding: Dp get() = 8.dp
    val collapsedItemWidth: Dp get() = collapsedWidth - contentPadding * 2

    companion object {
        /** The rail is 72 dp wide, the open panel 262 dp (280 dp with its padding). */
        val Default = SidebarPanelDimens(
            collapsedWidth = 72.dp,
            expandedWidth = 262.dp,
            panelWidth = 280.dp,
            itemHeight = 48.dp,
            itemSpacing = 8.dp,
            panelCornerRadius = 24.dp,
        )
    }
}

/** The sidebar's colours (AppColors.sidebar): its background and the icon of the collapsed pill. */
class SidebarColors(
    val background: androidx.compose.ui.graphics.Color,
    val pillIcon: androidx.compose.ui.graphics.Color,
)

/** The easing curves of the motion tokens (AppMotion.easing). */
object AppEasing {
    val standard: androidx.compose.animation.core.Easing = androidx.compose.animation.core.FastOutSlowInEasing
}
