package app.ui

import androidx.compose.runtime.MutableState

/** Kind 22: the stream list's user scroll is over (the flag ComposeLambda2 kind 15 sets). */
class RetryLambda(private val kind: Int, private val state: MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
