package app.navigation

import androidx.navigation.NavOptionsBuilder

/**
 * The navigate options of the fixed-route actions (NavAction, RouteRegistrar); [kind] selects
 * them. Every kind keeps a second copy of the destination from stacking on top; kind 11 (home)
 * also pops the entries above an existing home entry, so home is reached, not pushed again.
 */
class RouteOptions(val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        val options = arg as NavOptionsBuilder
        if (kind == 11) {
            options.popUpTo("home") { inclusive = true }
        }
        options.launchSingleTop = true
    }
}
