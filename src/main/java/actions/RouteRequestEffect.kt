package actions

import android.content.Context
import android.util.Log
import com.sysalin.tv.MainActivity

/**
 * Opens a route asked for from outside the navigation host (the activity's routeRequests) and clears
 * the request. Until a layout is chosen the onboarding routes own the screen, so a request waits.
 * Runs as the body of a LaunchedEffect keyed on the requested route.
 */
class RouteRequestEffect(
    val layoutChosen: Boolean,
    val activity: MainActivity,
    val navController: l5.n0_2,
    val context: Context,
    val routeRequestState: g1.d3_2<*>,
    val continuation: Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val route = routeRequestState.value as String? ?: return Unit
        if (!layoutChosen) return Unit
        activity.routeRequests.value = null
        try {
            (navController as androidx.navigation.NavHostController).navigate(route) { launchSingleTop = true }
        } catch (e: IllegalArgumentException) {
            Log.w("SysalinNavigation", "Route not found in nav graph: $route", e)
        }
        return Unit
    }
}
