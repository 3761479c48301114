// Stand-in for the UI toolkit (Compose runtime state helpers under the renamed package states), written for this project.
package states

import androidx.compose.runtime.MutableState

/** Writes a Boolean into a state holder (the setter of a MutableState<Boolean> read under Any?). */
fun setBooleanState(state: MutableState<Any?>, value: Boolean) {
    state.value = value
}
