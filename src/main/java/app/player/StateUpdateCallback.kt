/*
 * Copies a BooleanUpdateEvent's value into stateHolder, then calls onDone only when that value is
 * true.
 */
package app.player

import g1.i1_2
import retry.BooleanUpdateEvent
import retry.FocusEvent

internal class StateUpdateCallback(
    private val onDone: (() -> Unit)?,
    private val stateHolder: i1_2<Boolean>,
    private val kind: Int,
) : (FocusEvent) -> Unit {

    override fun invoke(event: FocusEvent) {
        when (kind) {
            0, 1 -> {
                // The event must be a BooleanUpdateEvent, or the cast throws ClassCastException.
                val update = event as BooleanUpdateEvent
                stateHolder.value = update.value()
                if (update.value()) {
                    onDone?.invoke()
                }
            }
            else -> {
                val update = event as BooleanUpdateEvent
                stateHolder.value = update.value()
                // For kinds other than 0 and 1, onDone is asserted non-null, so a null onDone
                // throws NullPointerException once a true value arrives.
                if (update.value()) {
                    onDone!!.invoke()
                }
            }
        }
    }
}
