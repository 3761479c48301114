/*
 * Keeps the suspended state of a flow collector's emit call so the call can continue later. On
 * resumption it stores the result, sets the sign bit of the label, and calls emit again on the
 * same collector, passing itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.navigation

import app.player.SelectingFlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FlowEmitContinuation(
    val flow: SelectingFlowCollector,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var savedState: Any? = null
    var savedValue: Any? = null
    var savedCollector: Any? = null
    var savedItem: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Flag the continuation as resumed before re-entering emit
        this.label = this.label or Int.MIN_VALUE
        return this.flow.emit(null, this)
    }
}
