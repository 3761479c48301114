// Stand-in for androidx.navigation's argument, options and graph builders (renamed), written for this project:
// only the members AbstractValueEncoder reads and writes.
package navgraph

import kotlin.reflect.KClass

open class ArgumentType(val name: String) {
    companion object {
        @JvmField val INT = ArgumentType("integer")
        @JvmField val INT_ARRAY = ArgumentType("integer[]")
        @JvmField val LONG = ArgumentType("long")
        @JvmField val LONG_ARRAY = ArgumentType("long[]")
        @JvmField val FLOAT = ArgumentType("float")
        @JvmField val FLOAT_ARRAY = ArgumentType("float[]")
        @JvmField val BOOLEAN = ArgumentType("boolean")
        @JvmField val BOOLEAN_ARRAY = ArgumentType("boolean[]")
        @JvmField val STRING = ArgumentType("string")
        @JvmField val STRING_ARRAY = ArgumentType("string[]")
    }
}

class ParcelableType(val type: Class<*>) : ArgumentType(type.name)
class ParcelableArrayType(val type: Class<android.os.Parcelable>) : ArgumentType(type.name + "[]")
class SerializableType(val type: Class<*>) : ArgumentType(type.name)
class SerializableArrayType(val type: Class<java.io.Serializable>) : ArgumentType(type.name + "[]")
class EnumType(val type: Class<*>) : ArgumentType(type.name)

class Argument(val type: ArgumentType, val isNullable: Boolean, val defaultValue: Any?, val defaultValuePresent: Boolean)

class NamedArgument(val name: String, val argument: Argument)

class ArgumentBuilder {
    class Settings {
        var type: ArgumentType? = null
        var isNullable: Boolean = false
        var defaultValue: Any? = null
        var defaultValuePresent: Boolean = false
    }
    val settings = Settings()
}

class NavigationOptions(
    val singleTop: Boolean,
    val restoreState: Boolean,
    val popUpToId: Int,
    val inclusive: Boolean,
    val saveState: Boolean,
    val enterAnimation: Int,
    val exitAnimation: Int,
) {
    var popUpToRoute: String? = null
}

class OptionsBuilder {
    class Settings {
        var singleTop = false
        var restoreState = false
        var popUpToRoute: String? = null
        var popUpToId = -1
        var inclusive = false
        var saveState = false
        var enterAnimation = -1
        var exitAnimation = -1
    }
    val settings = Settings()
    var singleTop = false
    var restoreState = false
    var popUpToRoute: String? = null
    var popUpToId = -1
    var inclusive = false
    var saveState = false
}

class DeepLink(val uriPattern: String)

/** A built destination: its route, arguments, deep links and content. */
class Destination(val route: String, val arguments: Map<String, Argument>, val deepLinks: List<DeepLink>, val content: Any?)

class NavigatorProvider {
    private val navigators = HashMap<KClass<*>, Any>()
    /**
     * Makes the navigator with its no-argument constructor on first request and keeps it, while
     * NavigatorProvider throws IllegalStateException for a navigator that was never added.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getNavigator(type: KClass<T>): T =
        navigators.getOrPut(type) { type.java.getDeclaredConstructor().newInstance() } as T
}

/**
 * Only collects destinations: unlike NavGraphBuilder, this stub has no start destination and no
 * build into a graph.
 */
class GraphBuilder(val provider: NavigatorProvider) {
    val destinations = ArrayList<Destination>()
}
