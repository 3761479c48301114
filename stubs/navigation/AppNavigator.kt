// Stand-in for the navigation library's NavHostController and its default-argument helpers under the names
// navigation.AppNavigator / navigation.NavigationHelper, written for this project (engine: androidx.navigation.NavController).
package navigation

import android.content.Context
import androidx.navigation.NavController
import androidx.navigation.NavOptions

abstract class AppNavigator(context: Context) : nav.AppNavigator(context)

object NavigationHelper {
    @JvmStatic
    fun navigateTo(controller: NavController, route: String, options: NavOptions?, mask: Int) = l5.y_2.p(controller, route, options, mask)

    @JvmStatic
    fun popBackStack(controller: NavController, route: String, inclusive: Boolean): Boolean = controller.popBackStack(route, inclusive)
}
