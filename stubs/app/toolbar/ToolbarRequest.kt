// Stand-in for the UI toolkit (Jetpack Compose foundation's text context menu builder scope, under the renamed package
// app.toolbar), written for this project: the menu is built by adding its components (items and separators) in order.
package app.toolbar

class ToolbarRequest {
    /** The menu being built (this request). */
    val toolbar: ToolbarRequest get() = this

    /** The components added, in order. */
    val components: MutableList<Any> = ArrayList()

    fun setMenu(component: Any) {
        components.add(component)
    }
}
