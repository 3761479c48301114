// Stand-ins for the saved-state owner and its restore observer under the names app.player.DispatchThunk
// imports, written for this project: the owner's lifecycle takes observers through a(), handing on to
// androidx.lifecycle.Lifecycle.addObserver.
package statesaving

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

interface StateOwner {
    val lifecycle: OwnerLifecycle
}

class OwnerLifecycle(val base: Lifecycle) {
    fun a(observer: LifecycleObserver) = base.addObserver(observer)
}

/** Waits for the owner's creation to restore its state, then stops observing. */
class StateRestoreObserver(val owner: StateOwner) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) source.lifecycle.removeObserver(this)
    }
}
