package app.sidebar

import android.content.Context
import com.sysalin.tv.MainActivity

/**
 * While the catalog onboarding of Essential mode is shown there is no navigation host to take a
 * route request, so a request that arrives then is dropped. Runs as the body of a LaunchedEffect
 * keyed on the requested route.
 */
class SetupEffect(
    val essentialWithoutCatalogs: Boolean,
    val layoutChosen: Boolean,
    val context: Context,
    val activity: MainActivity,
    val routeRequestState: g1.d3_2<*>,
    val continuation: Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        if (essentialWithoutCatalogs && routeRequestState.value != null) {
            activity.routeRequests.value = null
        }
        return Unit
    }
}
