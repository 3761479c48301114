// Stand-in for the navigation library's controller helpers under the name app.navbar.NavigationHelper, written for this
// project: holders keeps one registration per controller (the nav bar's visibility holder).
package app.navbar

object NavigationHelper {
    @JvmField
    val holders: MutableMap<Any, Any> = java.util.WeakHashMap()
}
