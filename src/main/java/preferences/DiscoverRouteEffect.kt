package preferences

import com.sysalin.tv.domain.model.DiscoverLocation

/**
 * Leaves the discover route once discover is turned off (mode 22): an open discover screen goes
 * back to home. Offered in search or in the sidebar, it stays.
 */
class DiscoverRouteEffect(
    val discoverLocation: DiscoverLocation?,
    val currentRoute: String?,
    val navController: l5.n0_2,
    val continuation: Any?,
    val mode: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        if (currentRoute == "discover" && discoverLocation == DiscoverLocation.OFF) {
            val controller = navController as androidx.navigation.NavHostController
            if (!controller.popBackStack("home", false)) {
                controller.navigate("home") { launchSingleTop = true }
            }
        }
        return Unit
    }
}
