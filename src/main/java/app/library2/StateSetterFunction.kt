/*
 * Callback that applies one incoming value to a shared state holder, with kind choosing the
 * handling. The choices are a check on the event's b() that may reset the state to false, passing
 * the current Boolean state on, storing a rebuilt m_2, or delegating to StringResources.
 */
package app.library2

import app.dispatch2.StringResources
import b2.h0_2
import b2.i0_2
import b2.s_2
import g1.i1_2
import t3.m_2

class StateSetterFunction(private val kind: Int, private val state: i1_2<Any?>) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0, 1 -> {
                val focusEvent = value as h0_2
                val booleanState = focusEvent as i0_2
                val isFocused = booleanState.b()
                // Kinds 0 and 1 share this path, and a true result leaves the state untouched.
                if (!isFocused) {
                    state.value = false
                }
            }
            2 -> {
                val focusProps = value as s_2
                // The cast throws when the state holds null or anything that is not a Boolean.
                val b = state.value as Boolean
                focusProps.c(b)
            }
            3 -> {
                val size = value as m_2
                val wrapped = m_2(size.a)
                state.value = wrapped
            }
            else -> {
                val focusEvt = value as h0_2
                val evt = focusEvt as i0_2
                StringResources.applyFocusState(evt, state)
            }
        }
    }
}
