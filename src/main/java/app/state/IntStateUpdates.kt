package app.state

import androidx.compose.runtime.MutableIntState

/** Writes an int state (the compiled form's setter call). */
object IntStateUpdates {
    fun assign(value: Int, state: MutableIntState) {
        state.intValue = value
    }
}
