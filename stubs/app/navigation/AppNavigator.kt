// Stand-in for the navigation library's NavHostController under the names the app's code uses for it
// (app.navigation.BaseNavigator/AppNavigator), written for this project; the engine is androidx.navigation.NavController.
package app.navigation

import android.content.Context

/** NavHostController; listeners are its destination-changed listeners. */
abstract class BaseNavigator(context: Context) : l5.y_2(context) {
    val listeners: MutableList<Any> get() = onDestinationChangedListeners
}

abstract class AppNavigator(context: Context) : BaseNavigator(context)
