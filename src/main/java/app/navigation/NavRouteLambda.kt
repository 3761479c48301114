package app.navigation

import androidx.navigation.NavBackStackEntry

/**
 * Route content of the graph registration's plain routes ([variant] 0-5: licenses, catalog order, collections,
 * collection editor, folder detail, plugins): the build's [RouteContent] of that route.
 */
class NavRouteLambda(val navController: l5.n0_2, val variant: Int) : Function4<Any?, Any?, Any?, Any?, Any> {
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any {
        val route = listOf("licenses_attributions", "catalog_order", "collections", "collection_editor", "folder_detail", "plugins")[variant]
        RouteContent(route, entry as NavBackStackEntry, navController)
        return Unit
    }
}
