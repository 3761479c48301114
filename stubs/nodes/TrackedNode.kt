// Stand-in for a UI toolkit modifier node that keeps a pending value, under the name
// app.player.DispatchThunk imports, written for this project.
package nodes

open class TrackedNode {
    var pending: Any? = null
}
