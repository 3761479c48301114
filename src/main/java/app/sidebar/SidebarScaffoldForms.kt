/*
 * Wraps the modern sidebar scaffold in a restart group so it can be recomposed on its own. A call
 * opens the group, runs the composable with the caller's composer and changed mask, then closes
 * the group. It registers a lambda that replays the same arguments through this entry point.
 */
@file:JvmName("SidebarScaffoldKt")

package app.sidebar

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.navigation.NavHostController

/**
 * The modern sidebar around the navigation host ([SidebarScaffold]) in the compiled form its restart
 * lambda [SessionAction] calls (same twenty arguments by type and order, then composer and changed).
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun __SidebarScaffold(
    backPressState: g1.i1_2<Boolean>, navController: navigation.AppNavigator, startDestination: String,
    currentRoute: String?, sidebarRoutes: Set<String>, drawerItems: List<DrawerItem>, selectedItemId: String,
    selectedItem: DrawerItem, hideWhenCollapsed: Boolean, liquidGlass: Boolean, showLiveTv: Boolean,
    profileName: String, profileAvatarUrl: String, profileColor: String, showProfile: Boolean,
    onProfileClick: () -> Unit, onItemSelected: (String) -> Unit, onExitRequest: () -> Unit,
    onExitEditMode: () -> Unit, onSidebarExpandedChange: (Boolean) -> Unit,
    composer: g1.n_2, changed: Int,
) {
    // This opening must stay paired with the endRestartGroup call below. The fixed key identifies
    // this group among its siblings.
    composer.startRestartGroup(0x61b8d3e5)
    invokeComposable({
        // The navigator must actually be a NavHostController, or this cast throws
        // ClassCastException.
        SidebarScaffold(
            backPressState, navController as NavHostController, startDestination, currentRoute, sidebarRoutes, drawerItems,
            selectedItemId, selectedItem, hideWhenCollapsed, liquidGlass, showLiveTv, profileName, profileAvatarUrl,
            profileColor, showProfile, onProfileClick, onItemSelected, onExitRequest, onExitEditMode, onSidebarExpandedChange,
        )
    }, composer, changed)
    // When closing yields a scope, SessionAction captures every argument plus changed, so a later
    // recomposition re-enters this function unchanged.
    composer.endRestartGroup()?.updateScope(
        SessionAction(
            backPressState, navController, startDestination, currentRoute, sidebarRoutes, drawerItems, selectedItemId,
            selectedItem, hideWhenCollapsed, liquidGlass, showLiveTv, profileName, profileAvatarUrl, profileColor,
            showProfile, onProfileClick, onItemSelected, onExitRequest, onExitEditMode, onSidebarExpandedChange, changed,
        ) as Function2<CompositionComposer, Int, Unit>
    )
}
