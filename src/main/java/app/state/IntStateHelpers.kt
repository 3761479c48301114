package app.state

import androidx.compose.runtime.MutableIntState

object IntStateHelpers {
    /** Adds [delta] to [state]. */
    fun adjust(delta: Int, state: MutableIntState) {
        state.intValue += delta
    }
}
