package screens

import android.view.View

/**
 * Keeps the root view's content description on the route shown (mode 18), so accessibility services
 * and tests see which screen is up. Runs as the body of a LaunchedEffect keyed on the route.
 */
class ViewRouteEffect(
    val mode: Int,
    val view: View,
    val route: String?,
    val continuation: Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        view.contentDescription = route?.substringBefore('/')?.substringBefore('?')
        return Unit
    }
}
