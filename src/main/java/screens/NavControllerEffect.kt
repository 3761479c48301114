package screens

import com.sysalin.tv.MainActivity

/**
 * Hands the navigation host's controller to the activity (mode 21), so routes asked for from outside
 * the host (routeRequests) and the activity's own members reach the same controller. Runs as the
 * body of a LaunchedEffect keyed on the controller.
 */
class NavControllerEffect(
    val mode: Int,
    val activity: MainActivity,
    val navController: l5.n0_2,
    val continuation: Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        activity.navController = navController as androidx.navigation.NavHostController
        return Unit
    }
}
