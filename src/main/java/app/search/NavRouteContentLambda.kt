package app.search

import androidx.navigation.NavBackStackEntry
import app.navigation.RouteContent

/** The graph registration's detail route content ([variant] 3): the build's [RouteContent] of the detail route. */
class NavRouteContent(val navController: l5.n0_2, val context: android.content.Context, val variant: Int) : Function4<Any?, Any?, Any?, Any?, Any> {
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any {
        RouteContent("detail", entry as NavBackStackEntry, navController)
        return Unit
    }
}
