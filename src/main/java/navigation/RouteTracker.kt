package navigation

/**
 * Clears the route the sidebar set ahead of navigation once the back stack reports a destination of
 * its own (mode 4): from then on the real destination is the current route. Runs as the body of a
 * LaunchedEffect keyed on the destination route.
 */
class RouteTracker(
    val trackedRoute: g1.i1_2<String?>,
    val continuation: Any?,
    val mode: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        trackedRoute.value = null
        return Unit
    }
}
