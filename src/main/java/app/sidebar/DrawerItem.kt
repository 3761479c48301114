/*
 * Defines one sidebar entry, which can be a navigation link or an expandable group, together with
 * its display flags. Its route serves as its identity.
 */
package app.sidebar

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.vector.ImageVector

data class DrawerItem(
    val route: String,
    val label: String,
    @DrawableRes val iconRes: Int? = null,
    val icon: ImageVector? = null,
    val isGroup: Boolean = false,
    val groupOpen: Boolean = false,
    val isChild: Boolean = false,
    val badge: Boolean = false,
    val pillLabel: String? = null,
) {
    val key: String get() = route
    val showBadge: Boolean get() = badge
    /** A group shows the trailing arrow, hidden while it is open. */
    val hasTrailingIcon: Boolean get() = isGroup
    /**
     * This mirrors groupOpen, so the arrow is hidden exactly while an open group is shown.
     */
    val trailingIconHidden: Boolean get() = groupOpen
}
