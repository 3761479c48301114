package app.sidebar

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One destination of the main sidebar as the root UI lists it: its route, label and icon (a raw
 * resource or a vector), whether it shows the activity indicator (a recording running), and whether
 * it is a child of the live TV group. The scaffolds draw it as a [DrawerItem].
 */
data class SidebarItem(
    val route: String,
    val label: String,
    val iconRes: Int? = null,
    val icon: ImageVector? = null,
    val showIndicator: Boolean = false,
    val isEnabled: Boolean = true,
    val isChild: Boolean = false,
    val isHighlighted: Boolean = false,
    val pillLabel: String? = null,
) {
    /**
     * The compiled call form: [defaults] marks the arguments that take their default (bit n for the
     * n-th field). The live TV entries leave [isChild] (bit 6) to the caller: they are children of
     * the group; one that leaves [isHighlighted] (bit 7) to the caller is highlighted with its
     * indicator.
     */
    constructor(route: String, label: String, iconRes: Int?, icon: ImageVector?, showIndicator: Boolean, defaults: Int) :
        this(
            route,
            label,
            iconRes,
            icon,
            showIndicator,
            isChild = (defaults and 0x40) == 0,
            isHighlighted = (defaults and 0x80) == 0 && showIndicator,
        )

    /** The item as the scaffolds draw it. */
    fun toDrawerItem(groupOpen: Boolean): DrawerItem = DrawerItem(
        route = route,
        label = label,
        iconRes = iconRes,
        icon = icon,
        isGroup = route == LIVE_TV_GROUP,
        isChild = isChild,
        groupOpen = route == LIVE_TV_GROUP && groupOpen,
        badge = showIndicator,
        pillLabel = pillLabel,
    )

    companion object {
        /** The route of the group item that holds the live TV destinations. */
        const val LIVE_TV_GROUP = "livetv_menu_group"
    }
}
