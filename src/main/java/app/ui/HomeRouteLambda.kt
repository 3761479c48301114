package app.ui

import androidx.navigation.NavBackStackEntry
import app.navigation.RouteContent

/**
 * The graph registration's home route content ([variant] 1): the build's [RouteContent] of home, which reads the
 * home's availability ([controller]) from its view model, so [controller] and [context] are kept unused.
 */
class HomeRouteLambda(val context: android.content.Context, val navController: l5.n0_2, val controller: app.home.HomeController, val variant: Int) :
    Function4<Any?, Any?, Any?, Any?, Any> {
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any {
        RouteContent("home", entry as NavBackStackEntry, navController)
        return Unit
    }
}
