// Stand-in for the UI toolkit (Compose runtime's recomposer state, a snapshot observer and the frame-callback
// adapter under the renamed runtime package), written for this project for MultiTaskLambda's kinds 9, 18 and 25.
package runtime

import kotlinx.coroutines.flow.MutableStateFlow

/** Holds the last value a collected state flow handed it. */
class SnapshotObserver {
    var value: Any? = null
    fun onChanged(newValue: Any?) { value = newValue }
}

/** A recomposer's life: [stateFlow] moves to ShutDown when it is cancelled. */
class RecomposerCore {
    enum class State { ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork }
    val stateFlow = MutableStateFlow(State.Idle)
    fun cancel() { stateFlow.value = State.ShutDown }
}

/** Kind 0: runs [callback] with the frame time and hands back Unit. */
class FrameCallbackAdapter(private val kind: Int, private val callback: (Long) -> Unit) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = callback(frameTimeNanos)
}
