/*
 * Reacts only to ON_RESUME by writing into state.value; LifecycleEffect registers it on an owner's
 * lifecycle.
 */
package app.recording

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import g1.i1_2

/** On resume, kind 0 increments an int counter in [state]; other kinds set it to true. */
class ResumeObserver(private val kind: Int, private val state: i1_2<Any>) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Reading through Number accepts any numeric type, but an Int is written back,
                    // so 2 becomes 3; a non-number throws ClassCastException.
                    val v = (state.value as Number).toInt()
                    state.value = v + 1
                }
            }
            else -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    state.value = true
                }
            }
        }
    }
}
