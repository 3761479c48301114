// Stand-in for the navigation library under its shortened names (l5.*), written for this project: each is the
// androidx.navigation class of the same role (see stubs/androidx/navigation/Navigation.kt), with the shortened members
// the compiled code calls.
package l5

import android.content.Context
import android.os.Bundle
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import kotlinx.coroutines.flow.StateFlow

/** NavController, with its default-argument helpers. */
abstract class y_2(context: Context) : NavController(context) {
    /** The back stack as a flow (currentBackStack). */
    @JvmField
    val i: StateFlow<List<NavBackStackEntry>> = currentBackStack

    /** currentBackStackEntryFlow. */
    @JvmField
    val F: StateFlow<NavBackStackEntry?> = currentBackStackEntryFlow

    /** The graph (getGraph). */
    fun i(): NavGraph = graph

    /** navigate(route, builder). */
    fun n(route: String, builder: Function1<r0_2, *>) {
        navigate(route) { builder.invoke(this as r0_2) }
    }

    /** popBackStack(). */
    fun q(): Boolean = popBackStack()

    companion object {
        /** navigate(route, navOptions, navigatorExtras) with defaults by mask (bit 2: options, bit 4: extras). */
        @JvmStatic
        fun p(controller: NavController, route: String, options: androidx.navigation.NavOptions?, mask: Int) {
            controller.navigate(route, if (mask and 2 != 0) null else options, null)
        }

        /** popBackStack(route, inclusive). */
        @JvmStatic
        fun r(controller: NavController, route: String, inclusive: Boolean): Boolean = controller.popBackStack(route, inclusive)
    }
}

/** NavHostController. */
abstract class n0_2(context: Context) : androidx.navigation.NavHostController(context)

/** NavDestination: o is the route, s the id. */
open class g0_2(route: String?) : NavDestination(route) {
    val o: String? get() = route
    val s: Int get() = id
}

/** NavBackStackEntry: e is the destination, a() the arguments, b() the saved state handle. */
class m_2(destination: NavDestination, arguments: Bundle?) : NavBackStackEntry(destination, arguments) {
    val e: g0_2 get() = destination as g0_2
    fun a(): Bundle? = arguments
    fun b(): androidx.lifecycle.SavedStateHandle = savedStateHandle
}

/** NavArgumentBuilder: b(type) sets the type, a.b the nullable flag, a(value) the default value. */
class i_2 : NavArgumentBuilder() {
    /** The argument builder's flags as the compiled code reads them. */
    inner class Flags {
        var b: Boolean
            get() = nullable
            set(value) {
                nullable = value
            }
    }

    @JvmField
    val a = Flags()

    fun b(type: NavType<*>) {
        this.type = type
    }

    fun a(value: Any?) {
        defaultValue = value
    }
}

/** NavType: j is StringType. */
abstract class z0_2 private constructor() : NavType<Any?>(true, "") {
    companion object {
        @JvmField
        val j: NavType<String?> = NavType.StringType
    }
}

/** PopUpToBuilder: a is inclusive, b saveState. */
class d1_2 : PopUpToBuilder() {
    var a: Boolean
        get() = inclusive
        set(value) {
            inclusive = value
        }
    var b: Boolean
        get() = saveState
        set(value) {
            saveState = value
        }
}

/** NavOptionsBuilder: b is launchSingleTop, c restoreState, a(id, builder) popUpTo(id). */
class r0_2 : NavOptionsBuilder() {
    var b: Boolean
        get() = launchSingleTop
        set(value) {
            launchSingleTop = value
        }

    /** restoreState. */
    var c: Boolean
        get() = restoreState
        set(value) {
            restoreState = value
        }

    fun a(id: Int, popUpToBuilder: Function1<d1_2, *>) {
        popUpTo(id) { popUpToBuilder.invoke(this as d1_2) }
    }
}
