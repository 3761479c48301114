// Stand-in for the navigation library's NavHostController and its default-argument helpers under the names
// nav.AppNavigator / nav.NavigationHelper, written for this project (engine: androidx.navigation.NavController).
package nav

import android.content.Context
import androidx.navigation.NavController
import androidx.navigation.NavOptions

abstract class AppNavigator(context: Context) : app.navigation.AppNavigator(context)

object NavigationHelper {
    /** navigate(route, navOptions, navigatorExtras) with defaults by mask. */
    @JvmStatic
    fun navigateTo(controller: NavController, route: String, options: NavOptions?, mask: Int) = l5.y_2.p(controller, route, options, mask)

    /** popBackStack(route, inclusive). */
    @JvmStatic
    fun popBackStack(controller: NavController, route: String, inclusive: Boolean): Boolean = controller.popBackStack(route, inclusive)
}
