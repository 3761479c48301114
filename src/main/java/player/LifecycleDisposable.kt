package player

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import g1.b0

/**
 * Dispose handler of a lifecycle effect: when the effect leaves the composition, [observer] is taken off
 * [owner]'s lifecycle ([kind] says which effect added it).
 */
class LifecycleDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleObserver,
    val kind: Int,
) : b0 {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
