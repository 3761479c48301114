package app.player

import androidx.compose.runtime.MutableState
import retry.BooleanUpdateEvent
import retry.FocusEvent

/**
 * Stores the event's flag in [state] and, when the flag is set, passes [key] to [callback].
 * Both kinds are handled the same way.
 */
class BooleanFlagHandler(
    val key: String?,
    val callback: ((String?) -> Unit)?,
    val state: MutableState<Boolean>,
    val kind: Int,
) : Function1<FocusEvent, Unit> {
    override fun invoke(event: FocusEvent) {
        when (kind) {
            0 -> {
                // Throws ClassCastException if the FocusEvent is not a BooleanUpdateEvent.
                val update = event as BooleanUpdateEvent
                // State is written before the callback, so the callback sees the new value.
                state.value = update.b
                if (update.b) {
                    val currentKey = key
                    // A false flag or null key only updates state and never calls back.
                    if (currentKey != null) {
                        callback?.invoke(currentKey)
                    }
                }
            }

            else -> {
                val update = event as BooleanUpdateEvent
                state.value = update.b
                if (update.b) {
                    val currentKey = key
                    if (currentKey != null) {
                        callback?.invoke(currentKey)
                    }
                }
            }
        }
    }
}
