// Stand-in for the UI toolkit (Compose, a node that refreshes when the state its block read changes, under the renamed package backhandler),
// written for this project.
package backhandler

/** The snapshot read observer: observe runs [block] for [scope]; changes are not tracked here. */
class ReadObserver {
    fun <T : Any> observe(scope: T, onChanged: (T) -> Unit, block: () -> Unit) = block()
}

open class RefreshController {
    val observer = ReadObserver()
    val onObservedChange: (Any) -> Unit = {}
    open fun refresh() {}
}
