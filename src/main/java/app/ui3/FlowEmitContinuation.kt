/*
 * Continuation for SelectingFlowCollector.emit: first through fourth and result carry values
 * across a suspension, and resuming calls emit again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui3

import app.player.SelectingFlowCollector

internal class FlowEmitContinuation(
    val source: SelectingFlowCollector,
    completion: kotlin.coroutines.Continuation<Any?>?,
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Only the sign bit changes, so label 1 becomes Integer.MIN_VALUE + 1 and the earlier
        // value stays in the low bits.
        this.label = this.label or Integer.MIN_VALUE
        return source.emit(null, this)
    }
}
