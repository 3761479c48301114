package app.ui.detail

import androidx.compose.ui.unit.Dp

/**
 * The sizes [EpisodeCard] draws with (the card's size, paddings, progress bar, corner badge, rating icon and meta
 * icon sizes, the overview's line count): the sizes [EpisodeCardMetrics] holds as numbers, here as the card reads them.
 */
data class EpisodeCardDimens(
    val width: Dp,
    val height: Dp,
    val contentPadding: Dp,
    val contentBottomPadding: Dp,
    val badgeHorizontalPadding: Dp,
    val badgeVerticalPadding: Dp,
    val overviewMaxLines: Int,
    val metaIconSize: Dp,
    val ratingIconWidth: Dp,
    val ratingIconHeight: Dp,
    val progressHeight: Dp,
    val cornerBadgeSize: Dp,
    val cornerBadgeIconSize: Dp,
    val cornerBadgeInset: Dp,
)
