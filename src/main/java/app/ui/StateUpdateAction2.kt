package app.ui

import androidx.compose.runtime.MutableState

/**
 * Shared state-update lambda. Kind 1 stores [value] in [valueState] unless
 * [enabledState] is set and [valueState] already holds a different value;
 * every other kind stores [value] in [enabledState] and clears [valueState].
 */
internal class StateUpdateAction2(
    private val value: String,
    private val enabledState: MutableState<Any?>,
    private val valueState: MutableState<String?>,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                enabledState.value = value
                valueState.value = null
            }
            1 -> {
                // enabledState must hold a Boolean here, and null or any other type makes the cast
                // throw. When it is true and a different value is already stored, the stored value
                // is kept.
                if (!(enabledState.value as Boolean) || valueState.value == null || value == valueState.value) {
                    valueState.value = value
                }
            }
            else -> {
                enabledState.value = value
                valueState.value = null
            }
        }
    }
}
