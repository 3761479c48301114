package app.sidebar

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.UserProfile

/**
 * The main UI under the update prompt (a composable lambda: composer and changed flags): the
 * sidebar scaffold around the navigation host, the modern one ([SidebarScaffold], through its
 * compiled form [__SidebarScaffold]) or the legacy
 * drawer ([LegacySidebarScaffold], through its compiled form [SidebarKt.sidebarDrawer]) as the layout
 * choice says. Choosing an item tracks its route at
 * once (the tracked route wins until the back stack reports the destination); the live TV group item
 * opens or closes its group; leaving asks through [exitAction]; the profile entry goes back to the
 * profile selection.
 */
class MainScaffoldContent(
    val profileChosen: g1.i1_2<Boolean>,
    val selectedState: g1.p1_2,
    val profileSelectedFlag: g1.i1_2<Boolean>,
    val liveTvPrefsState: g1.i1_2<Boolean>,
    val mainVisible: g1.i1_2<Boolean>,
    val readyState: g1.i1_2<Boolean>,
    val homeReady: g1.i1_2<Boolean>,
    val sidebarReady: g1.i1_2<Boolean>,
    val sidebarExpanded: Boolean,
    val activity: MainActivity,
    val navController: l5.n0_2,
    val startDestination: String,
    val currentRoute: String?,
    val routes: Set<String>,
    val sidebarItems: List<SidebarItem>,
    val selectedRoute: String?,
    val selectedItem: SidebarItem,
    val modernSidebar: Boolean,
    val blurEnabled: Boolean,
    val collapsible: Boolean,
    val userProfile: UserProfile?,
    val startRoute: String,
    val exitAction: () -> Unit,
    val onLiveTvRoute: Boolean,
    val profiles: g1.i1_2<List<UserProfile>>,
    val trackedRoute: g1.i1_2<String?>,
    val liveTvMenuExpanded: g1.i1_2<Boolean>,
    val liveTvMenuFocused: g1.i1_2<Boolean>,
) : (g1.n_2, Int) -> Unit {

    override fun invoke(composer: g1.n_2, changed: Int) {
        androidx.compose.runtime.internal.invokeComposable({ Content() }, composer, 0)
    }

    @androidx.compose.runtime.Composable
    private fun Content() {
        val controller = navController as NavHostController
        val backPressState = remember { mutableStateOf(false) }
        val drawerItems = sidebarItems.map { it.toDrawerItem(liveTvMenuExpanded.value) }
        val selectedDrawerItem = selectedItem.toDrawerItem(liveTvMenuExpanded.value)
        val selectedItemId = selectedRoute ?: selectedItem.route
        val onItemSelected: (String) -> Unit = { route ->
            if (route == SidebarItem.LIVE_TV_GROUP) {
                liveTvMenuExpanded.value = !liveTvMenuExpanded.value
                liveTvMenuFocused.value = liveTvMenuExpanded.value
            } else {
                trackedRoute.value = route
            }
        }
        val onProfileClick: () -> Unit = { profileChosen.value = false }
        val onSidebarExpandedChange: (Boolean) -> Unit = { expanded ->
            if (!expanded) liveTvMenuFocused.value = false
        }
        val profileName = userProfile?.name ?: ""
        val showProfile = profiles.value.size > 1
        if (modernSidebar) {
            __SidebarScaffold(
                backPressState, controller, startDestination, currentRoute, routes, drawerItems, selectedItemId,
                selectedDrawerItem, !sidebarExpanded, blurEnabled, "live_tv" in routes, profileName,
                userProfile?.avatarUrl ?: "", userProfile?.avatarColorHex ?: "", showProfile, onProfileClick,
                onItemSelected, exitAction, {}, onSidebarExpandedChange,
                androidx.compose.runtime.currentComposer as g1.n_2, 0,
            )
        } else {
            SidebarKt.sidebarDrawer(
                backPressState, navController, startDestination, currentRoute, routes, drawerItems, selectedItemId,
                collapsible, profileName, userProfile?.avatarUrl ?: "", userProfile?.avatarColorHex ?: "", showProfile,
                onProfileClick, onItemSelected, exitAction, {}, onSidebarExpandedChange,
                androidx.compose.runtime.currentComposer as g1.n_2, 0,
            )
        }
    }
}
