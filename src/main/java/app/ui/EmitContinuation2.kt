/*
 * A coroutine continuation for the suspending emit of SelectingFlowCollector. It stores a resumed
 * result, marks the state label, and calls emit again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui

import app.player.SelectingFlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation2(
    val owner: SelectingFlowCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    /**
     * Holds the Result wrapper passed to invokeSuspend, not its unwrapped value.
     */
    var result: Any? = null
    var stateLabel: Int = 0
    var savedFirst: Any? = null
    var savedSecond: Any? = null
    var savedThird: Any? = null
    var savedFourth: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the top bit of the label and keeps its lower bits.
        stateLabel = stateLabel or Int.MIN_VALUE
        // Re-enter the suspending emit with this continuation
        return owner.emit(null, this)
    }
}
