package app.navigation

import android.os.Bundle
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.OnDestinationChangedListener

/** The route trackers of the nav controllers being watched (ComposeLambda2 kind 19). */
object NavigationRegistry {
    val controllers = HashMap<NavHostController, RouteTracker>()
}

/** The routes a controller went through, in order. */
class RouteTracker {
    val routes = ArrayList<String?>()
}

/** Writes each new route into [targetRoute] and the tracker, and counts the changes in [changes]. */
@Suppress("UNCHECKED_CAST")
class RouteListener(private val tracker: RouteTracker, private val targetRoute: MutableState<*>, private val changes: MutableIntState) :
    OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        tracker.routes.add(destination.route)
        (targetRoute as MutableState<Any?>).value = destination.route
        changes.intValue++
    }
}
