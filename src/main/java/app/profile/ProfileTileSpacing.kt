package app.profile

import androidx.compose.ui.unit.dp

/**
 * The sizes of the profile tiles (the "add new profile" tile of ProfileScreen.kt): the tile and
 * its avatar frame, in the regular and the compact layout, and the spacing around the label. The
 * avatar frame holds the focused avatar, so the label below does not move while it grows.
 */
object AppSpacing {
    val tileWidth = 150.dp
    val compactTileWidth = 128.dp
    val avatarFrameSize = 126.dp
    val compactAvatarFrameSize = 108.dp
    val compactAvatarSize = 96.dp
    val compactAvatarFocusedSize = 104.dp
    val tileHorizontalPadding = 8.dp
    val tileVerticalPadding = 8.dp
    val labelTopSpacing = 14.dp
    val compactLabelTopSpacing = 10.dp
    val labelBottomSpacing = 4.dp
    val tileBottomSpacing = 8.dp
}
