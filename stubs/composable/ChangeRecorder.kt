// Stand-in for the UI toolkit (Compose runtime's RememberEventDispatcher under the renamed package composable),
// written for this project: it collects the node callbacks and the forgotten remember holders of removed slots.
package composable

class ChangeRecorder {
    @JvmField val nodeCallbacks: MutableList<runtime.NodeLifecycleCallback> = mutableListOf()
    @JvmField val forgotten: MutableList<runtime.RememberObserverHolder> = mutableListOf()

    fun forget(holder: runtime.RememberObserverHolder) { forgotten.add(holder) }
}
