package cast

import androidx.compose.runtime.MutableState

/** The filmography's clear action (kind 21): the chosen item's id goes back to none (""). */
class ClearStateLambda(@Suppress("unused") private val kind: Int, private val state: MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        state.value = ""
    }
}
