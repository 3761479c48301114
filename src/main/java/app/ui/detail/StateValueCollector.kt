/*
 * Writes values from a flow into a shared state holder, with the rule chosen by kind. Kind 0
 * replaces a string value, and any other kind only ever raises a boolean to true.
 */
package app.ui.detail

import g1.i1_2
import kotlinx.coroutines.flow.FlowCollector

class StateValueCollector(val kind: Int, val state: i1_2<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?): Unit {
        when (kind) {
            0 -> {
                val incoming = value as String?
                val holder = state
                // Null values and values equal to the current string are skipped, so the state is
                // written only on a real change.
                if (incoming != null && holder.value as String? != incoming) {
                    holder.value = incoming
                }
            }

            else -> {
                val incoming = value as Boolean
                // false is ignored, so once this collector sets the state to true it never sets it
                // back.
                if (incoming) {
                    state.value = true
                }
            }
        }

    }
}
