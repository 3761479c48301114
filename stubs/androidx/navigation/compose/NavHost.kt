// Stand-in for navigation-compose (androidx.navigation.compose), written for this project: NavHost builds the graph
// from its builder, opens the start destination and composes the top back-stack entry's content (nothing is drawn;
// transitions are not animated). Works on the navigation stand-in (stubs/androidx/navigation).
package androidx.navigation.compose

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController

/** The controller object a NavHost uses: the bottom of the chain of controller names. */
class ComposeNavHostController(context: Context) : l5.n0_2(context)

/** A destination whose content is a composable (source form: AnimatedContentScope.(NavBackStackEntry) -> Unit, or compiled form). */
class ComposeDestination(route: String, val content: Any) : l5.g0_2(route)

/** Collects the destinations of a NavHost. */
class NavGraphBuilder(val startDestination: String, val route: String?) {
    internal val destinations = ArrayList<NavDestination>()

    fun build(): NavGraph = NavGraph(route, startDestination).also { it.nodes.addAll(destinations) }
}

fun NavGraphBuilder.composable(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<Any> = emptyList(),
    enterTransition: Any? = null,
    exitTransition: Any? = null,
    popEnterTransition: Any? = enterTransition,
    popExitTransition: Any? = exitTransition,
    content: AnimatedContentScope.(NavBackStackEntry) -> Unit,
) {
    addComposable(route, arguments, content)
}

/** composable() for a compiled-form content lambda (Function4 of scope, entry, composer, changed flags). */
fun NavGraphBuilder.addComposable(route: String, arguments: List<NamedNavArgument>, content: Any) {
    val destination = ComposeDestination(route, content)
    for (arg in arguments) destination.arguments[arg.name] = arg.argument
    destinations.add(destination)
}

/** A controller kept across recompositions. */
fun rememberNavController(): NavHostController {
    val context = LocalContext.current
    return remember { ComposeNavHostController(context) }
}

fun NavController.currentBackStackEntryAsState(): State<NavBackStackEntry?> = currentBackStackEntryFlow.collectAsState()

private object HostContentScope : AnimatedContentScope {
    override val transition = Transition(EnterExitState.Visible, "NavHost")
}

fun NavHost(
    navController: NavHostController,
    startDestination: String,
    modifier: Modifier = Modifier,
    route: String? = null,
    enterTransition: Any? = null,
    exitTransition: Any? = null,
    popEnterTransition: Any? = enterTransition,
    popExitTransition: Any? = exitTransition,
    builder: NavGraphBuilder.() -> Unit,
) {
    val graph = remember(navController, startDestination, route) {
        NavGraphBuilder(startDestination, route).apply(builder).build()
    }
    // The library's NavHost hands the composition's lifecycle owner to the controller.
    runCatching { LocalLifecycleOwner.current }.getOrNull()?.let { navController.setLifecycleOwner(it) }
    if (!navController.hasGraph() || navController.graph !== graph) navController.graph = graph
    // As the library's NavHost: system back pops the back stack while an entry lies below the top one.
    androidx.activity.compose.BackHandler(navController.previousBackStackEntry != null) { navController.popBackStack() }
    val entry = navController.currentBackStackEntryFlow.collectAsState().value ?: return
    val destination = entry.destination as? ComposeDestination ?: return
    key(entry.id) {
        CompositionLocalProvider(LocalLifecycleOwner provides entry) {
            invokeComposable(destination.content, currentComposer, 0, HostContentScope, entry)
        }
    }
}
