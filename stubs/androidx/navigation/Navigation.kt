// Stand-in for the navigation library (androidx.navigation: navigation-common/-runtime), written for this project
// (not served from Maven Central). One controller with a back stack of entries; routes are patterns such as
// "detail/{type}/{id}?season={season}" whose arguments are read from the navigated route into a Bundle.
// The controller is one object under several names (l5.y_2, NavHostController, l5.n0_2, app.navigation.AppNavigator,
// nav.AppNavigator, navigation.AppNavigator, app.navgraph.AppNavigator): a chain of classes, this engine at the top;
// from the top: l5.y_2, app.navigation.BaseNavigator/AppNavigator, nav./navigation./app.navgraph.AppNavigator, NavHostController,
// l5.n0_2, ComposeNavHostController (what rememberNavController makes), so a NavHostController goes where the app names are asked.
package androidx.navigation

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/** The type of a route argument: how its text in the route is read. */
open class NavType<T>(open val isNullableAllowed: Boolean, val name: String) {
    /** Reads the argument's text from the route. */
    open fun parseValue(value: String): Any? = when (name) {
        "integer", "reference" -> value.toInt()
        "long" -> value.removeSuffix("L").toLong()
        "float" -> value.toFloat()
        "boolean" -> when (value) {
            "true" -> true
            "false" -> false
            else -> throw IllegalArgumentException("A boolean NavType only accepts \"true\" or \"false\" values.")
        }
        else -> value
    }

    /** Puts a read value into the entry's arguments. */
    open fun put(bundle: Bundle, key: String, value: Any?) {
        when (value) {
            null -> bundle.putString(key, null)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Float -> bundle.putFloat(key, value)
            is Boolean -> bundle.putBoolean(key, value)
            else -> bundle.putString(key, value.toString())
        }
    }

    override fun toString(): String = name

    companion object {
        @JvmField val StringType: NavType<String?> = NavType(true, "string")
        @JvmField val IntType: NavType<Int> = NavType(false, "integer")
        @JvmField val ReferenceType: NavType<Int> = NavType(false, "reference")
        @JvmField val LongType: NavType<Long> = NavType(false, "long")
        @JvmField val FloatType: NavType<Float> = NavType(false, "float")
        @JvmField val BoolType: NavType<Boolean> = NavType(false, "boolean")
    }
}

/** One declared argument of a destination. */
class NavArgument(
    val type: NavType<*>,
    val isNullable: Boolean,
    val defaultValue: Any?,
    val isDefaultValuePresent: Boolean,
)

/** A destination argument with its name, as `navArgument(name) { ... }` gives it. */
class NamedNavArgument(val name: String, val argument: NavArgument) {
    operator fun component1() = name
    operator fun component2() = argument
}

/** Builds a [NavArgument] (the object the compiled code knows as l5.i_2). */
open class NavArgumentBuilder {
    var type: NavType<*> = NavType.StringType
    var nullable: Boolean = false
    private var default: Any? = null
    private var defaultPresent = false
    var defaultValue: Any?
        get() = default
        set(value) {
            default = value
            defaultPresent = true
        }

    fun build(): NavArgument = NavArgument(type, nullable, default, defaultPresent)
}

fun navArgument(name: String, builder: NavArgumentBuilder.() -> Unit): NamedNavArgument =
    NamedNavArgument(name, l5.i_2().apply(builder).build())

/** Options of one popUpTo (the object the compiled code knows as l5.d1_2). */
open class PopUpToBuilder {
    var inclusive: Boolean = false
    var saveState: Boolean = false
}

/** Options of one navigate call (the object the compiled code knows as l5.r0_2). */
open class NavOptionsBuilder {
    var launchSingleTop: Boolean = false
    var restoreState: Boolean = false
    var popUpToRoute: String? = null
        private set
    var popUpToId: Int = -1
        private set
    private var inclusive = false
    private var saveState = false

    fun popUpTo(route: String, popUpToBuilder: PopUpToBuilder.() -> Unit = {}) {
        popUpToRoute = route
        popUpToId = -1
        applyPopUpTo(popUpToBuilder)
    }

    fun popUpTo(id: Int, popUpToBuilder: PopUpToBuilder.() -> Unit = {}) {
        popUpToId = id
        popUpToRoute = null
        applyPopUpTo(popUpToBuilder)
    }

    private fun applyPopUpTo(popUpToBuilder: PopUpToBuilder.() -> Unit) {
        val builder = l5.d1_2().apply(popUpToBuilder)
        inclusive = builder.inclusive
        saveState = builder.saveState
    }

    fun build(): NavOptions = NavOptions(launchSingleTop, restoreState, popUpToRoute, popUpToId, inclusive, saveState)
}

fun navOptions(optionsBuilder: NavOptionsBuilder.() -> Unit): NavOptions = l5.r0_2().apply(optionsBuilder).build()

class NavOptions(
    val shouldLaunchSingleTop: Boolean,
    val shouldRestoreState: Boolean,
    val popUpToRoute: String?,
    val popUpToId: Int,
    val isPopUpToInclusive: Boolean,
    val shouldPopUpToSaveState: Boolean,
)

/** Extras of a navigate call (none are used here). */
interface Navigator {
    interface Extras
}

/** A screen of the graph, found by its route pattern (the compiled code's l5.g0_2). */
open class NavDestination(route: String?) {
    var route: String? = route
    val id: Int get() = route?.let { ("android-app://androidx.navigation/$it").hashCode() } ?: 0
    var label: CharSequence? = null
    val arguments: MutableMap<String, NavArgument> = LinkedHashMap()

    private val pathPattern: Regex? by lazy {
        val r = route ?: return@lazy null
        val path = r.substringBefore('?')
        val sb = StringBuilder("^")
        var last = 0
        ARG.findAll(path).forEach { m ->
            sb.append(Regex.escape(path.substring(last, m.range.first)))
            sb.append("([^/]*?)")
            last = m.range.last + 1
        }
        sb.append(Regex.escape(path.substring(last))).append("$")
        Regex(sb.toString())
    }

    private val pathArgs: List<String> get() = ARG.findAll((route ?: "").substringBefore('?')).map { it.groupValues[1] }.toList()

    /** Query parameter name -> argument name, from the pattern's "?a={a}&b={b}". */
    private val queryArgs: Map<String, String>
        get() = (route ?: "").substringAfter('?', "").split('&').filter { it.contains('=') }.associate {
            val (param, value) = it.split('=', limit = 2)
            param to (ARG.find(value)?.groupValues?.get(1) ?: value)
        }

    /** The arguments of [navRoute] when it matches this destination's pattern, else null. */
    fun matchRoute(navRoute: String): Bundle? {
        val r = route ?: return null
        if (r == navRoute) return defaults(Bundle())
        val match = pathPattern?.find(navRoute.substringBefore('?')) ?: return null
        val bundle = Bundle()
        pathArgs.forEachIndexed { i, name ->
            val text = Uri.decode(match.groupValues[i + 1])
            if (text.isEmpty()) return null
            putArg(bundle, name, text)
        }
        val given = navRoute.substringAfter('?', "").split('&').filter { it.isNotEmpty() }.associate {
            val parts = it.split('=', limit = 2)
            parts[0] to (if (parts.size > 1) parts[1] else "")
        }
        for ((param, name) in queryArgs) {
            val text = given[param] ?: continue
            putArg(bundle, name, Uri.decode(text))
        }
        return defaults(bundle)
    }

    private fun putArg(bundle: Bundle, name: String, text: String) {
        val arg = arguments[name]
        val type = arg?.type ?: NavType.StringType
        // An empty query value ("season=") of a non-text argument counts as not given (its default applies).
        if (text.isEmpty() && type.name != "string") return
        if (text == "null" && (arg?.isNullable ?: true) && type.isNullableAllowed) {
            bundle.putString(name, null)
        } else {
            type.put(bundle, name, type.parseValue(text))
        }
    }

    private fun defaults(bundle: Bundle): Bundle {
        for ((name, arg) in arguments) {
            if (!bundle.containsKey(name) && arg.isDefaultValuePresent) arg.type.put(bundle, name, arg.defaultValue)
        }
        return bundle
    }

    override fun toString(): String = "Destination(route=$route)"

    private companion object {
        val ARG = Regex("\\{([^}]+)\\}")
    }
}

/** The graph: its destinations and the start route. */
open class NavGraph(route: String?, val startDestinationRoute: String) : l5.g0_2(route) {
    val nodes: MutableList<NavDestination> = ArrayList()
    val startDestinationId: Int get() = NavDestination(startDestinationRoute).id
    fun findNode(route: String): NavDestination? = nodes.firstOrNull { it.route == route }
    fun findNode(id: Int): NavDestination? = nodes.firstOrNull { it.id == id }
    fun match(navRoute: String): Pair<NavDestination, Bundle>? {
        for (node in nodes) {
            val args = node.matchRoute(navRoute) ?: continue
            return node to args
        }
        return null
    }
}

fun NavGraph.findStartDestination(): NavDestination = findNode(startDestinationRoute) ?: this

/** One screen on the back stack: its destination, its arguments and its own view models (the compiled code's l5.m_2). */
open class NavBackStackEntry(val destination: NavDestination, val arguments: Bundle?) : LifecycleOwner, ViewModelStoreOwner,
    androidx.lifecycle.HasDefaultViewModelProviderFactory {
    /** The host activity's default view-model factory (the app's factory), set by the NavController that made this entry. */
    var hostFactory: androidx.lifecycle.ViewModelProvider.Factory? = null
    val id: String = UUID.randomUUID().toString()
    private val registry = LifecycleRegistry.createUnsafe(this)
    private val store = ViewModelStore()
    val savedStateHandle: SavedStateHandle by lazy {
        SavedStateHandle(arguments?.keySet()?.associateWith { @Suppress("DEPRECATION") arguments.get(it) } ?: emptyMap())
    }
    override val lifecycle: Lifecycle get() = registry
    override val viewModelStore: ViewModelStore get() = store
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = hostFactory ?: androidx.lifecycle.ViewModelProvider.NewInstanceFactory()
    override val defaultViewModelCreationExtras: androidx.lifecycle.viewmodel.CreationExtras
        get() = androidx.lifecycle.viewmodel.MutableCreationExtras().also { extras ->
            extras[androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY] = this
            arguments?.let { extras[androidx.lifecycle.DEFAULT_ARGS_KEY] = it }
        }

    internal fun moveTo(state: Lifecycle.State) {
        if (registry.currentState == Lifecycle.State.DESTROYED) return
        if (state == Lifecycle.State.DESTROYED && registry.currentState == Lifecycle.State.INITIALIZED) {
            registry.currentState = Lifecycle.State.CREATED
        }
        registry.currentState = state
        if (state == Lifecycle.State.DESTROYED) store.clear()
    }

    override fun toString(): String = "NavBackStackEntry(${destination.route}, $arguments)"
}

fun interface OnDestinationChangedListener {
    fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?)
}

/** The navigation engine: the back stack and navigate/pop. Main-thread use, like the library. */
abstract class NavController(val context: Context) {
    private var navGraph: NavGraph? = null

    /** The back stack, oldest first. */
    val backQueue: ArrayDeque<NavBackStackEntry> = ArrayDeque()
    private val backStackState = MutableStateFlow<List<NavBackStackEntry>>(emptyList())
    private val currentEntryState = MutableStateFlow<NavBackStackEntry?>(null)

    /** Destination-changed listeners; other names of this controller read the same list. */
    val onDestinationChangedListeners: MutableList<Any> = CopyOnWriteArrayList()

    val currentBackStack: StateFlow<List<NavBackStackEntry>> get() = backStackState
    val currentBackStackEntryFlow: StateFlow<NavBackStackEntry?> get() = currentEntryState
    val currentBackStackEntry: NavBackStackEntry? get() = backQueue.lastOrNull()
    val previousBackStackEntry: NavBackStackEntry? get() = if (backQueue.size >= 2) backQueue[backQueue.size - 2] else null
    val currentDestination: NavDestination? get() = currentBackStackEntry?.destination

    var graph: NavGraph
        get() = navGraph ?: throw IllegalStateException("You must call setGraph() before calling getGraph()")
        set(value) {
            setGraphInternal(value)
        }

    /** Sets the graph; with an empty back stack the start destination is opened. */
    fun setGraphInternal(graph: NavGraph) {
        navGraph = graph
        if (backQueue.isEmpty()) navigate(graph.startDestinationRoute)
    }

    fun hasGraph(): Boolean = navGraph != null

    fun addOnDestinationChangedListener(listener: OnDestinationChangedListener) {
        onDestinationChangedListeners.add(listener)
        currentBackStackEntry?.let { listener.onDestinationChanged(this, it.destination, it.arguments) }
    }

    fun removeOnDestinationChangedListener(listener: OnDestinationChangedListener) {
        onDestinationChangedListeners.remove(listener)
    }

    fun navigate(route: String, builder: NavOptionsBuilder.() -> Any?) {
        navigate(route, l5.r0_2().apply { builder() }.build())
    }

    @JvmOverloads
    fun navigate(route: String, navOptions: NavOptions? = null, navigatorExtras: Navigator.Extras? = null) {
        val (destination, args) = graph.match(route)
            ?: throw IllegalArgumentException("Navigation destination that matches route $route cannot be found in the navigation graph $navGraph")
        if (navOptions != null) {
            val target = navOptions.popUpToRoute?.let { r -> backQueue.lastOrNull { it.destination.route == r || it.destination.matchRoute(r) != null } }
                ?: navOptions.popUpToId.takeIf { it != -1 }?.let { id ->
                    if (id == graph.id) backQueue.firstOrNull() else backQueue.lastOrNull { it.destination.id == id }
                }
            if (target != null) {
                popTo(target, navOptions.isPopUpToInclusive)
            }
        }
        val top = backQueue.lastOrNull()
        if (navOptions?.shouldLaunchSingleTop == true && top != null && top.destination === destination) {
            // The same destination stays on top: it is replaced by an entry with the new arguments.
            backQueue.removeLast().moveTo(Lifecycle.State.DESTROYED)
        }
        backQueue.addLast(newEntry(destination, args))
        dispatchChanged()
    }

    /** Pops the top entry; false when only the start entry (or nothing) is left. */
    open fun popBackStack(): Boolean {
        if (backQueue.size <= 1) return false
        backQueue.removeLast().moveTo(Lifecycle.State.DESTROYED)
        dispatchChanged()
        return true
    }

    /** Pops down to the newest entry of [route] (and it too when inclusive); false when it is not on the stack. */
    @JvmOverloads
    open fun popBackStack(route: String, inclusive: Boolean, saveState: Boolean = false): Boolean {
        val target = backQueue.lastOrNull { it.destination.route == route || it.destination.matchRoute(route) != null } ?: return false
        popTo(target, inclusive)
        dispatchChanged()
        return true
    }

    fun navigateUp(): Boolean = popBackStack()

    /** The newest entry of [route] on the back stack. */
    fun getBackStackEntry(route: String): NavBackStackEntry =
        backQueue.lastOrNull { it.destination.route == route || it.destination.matchRoute(route) != null }
            ?: throw IllegalArgumentException("No destination with route $route is on the NavController's back stack. The current destination is $currentDestination")

    private fun popTo(target: NavBackStackEntry, inclusive: Boolean) {
        while (backQueue.isNotEmpty() && backQueue.last() !== target) backQueue.removeLast().moveTo(Lifecycle.State.DESTROYED)
        if (inclusive && backQueue.isNotEmpty()) backQueue.removeLast().moveTo(Lifecycle.State.DESTROYED)
    }

    /** Makes the entry object; the compiled code's name for it is l5.m_2. */
    protected open fun newEntry(destination: NavDestination, args: Bundle): NavBackStackEntry =
        l5.m_2(destination, args).also { it.hostFactory = hostFactory() }

    /** The default view-model factory of the activity this controller's context is (or wraps). */
    private fun hostFactory(): androidx.lifecycle.ViewModelProvider.Factory? {
        var c: Context? = context
        while (c != null) {
            if (c is androidx.lifecycle.HasDefaultViewModelProviderFactory) return c.defaultViewModelProviderFactory
            c = (c as? android.content.ContextWrapper)?.baseContext
        }
        return null
    }

    private var hostOwner: LifecycleOwner? = null
    private val hostObserver = androidx.lifecycle.LifecycleEventObserver { _, _ -> moveEntries() }

    /**
     * The host's lifecycle caps each entry's (as the library's setLifecycleOwner, which NavHost
     * calls): while the activity is paused the top entry is paused too. A destroyed host leaves
     * the entries created.
     */
    fun setLifecycleOwner(owner: LifecycleOwner) {
        if (owner === hostOwner) return
        hostOwner?.lifecycle?.removeObserver(hostObserver)
        hostOwner = owner
        owner.lifecycle.addObserver(hostObserver)
    }

    private fun moveEntries() {
        val top = backQueue.lastOrNull()
        val cap = (hostOwner?.lifecycle?.currentState ?: Lifecycle.State.RESUMED).coerceAtLeast(Lifecycle.State.CREATED)
        backQueue.forEach { it.moveTo(minOf(if (it === top) Lifecycle.State.RESUMED else Lifecycle.State.CREATED, cap)) }
    }

    private fun dispatchChanged() {
        val top = backQueue.lastOrNull()
        moveEntries()
        backStackState.value = backQueue.toList()
        currentEntryState.value = top
        if (top != null) {
            for (listener in onDestinationChangedListeners) {
                (listener as? OnDestinationChangedListener)?.onDestinationChanged(this, top.destination, top.arguments)
            }
        }
    }
}

/** The controller a NavHost uses (the library's NavHostController). */
abstract class NavHostController(context: Context) : app.navgraph.AppNavigator(context)
