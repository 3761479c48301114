/*
 * Serves as the continuation that SelectingFlowCollector.emit receives. On each resume it stores
 * the result, sets the top bit of label and calls emit again with itself and a null value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.profile

import app.player.SelectingFlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SelectingFlowEmitContinuation(
    val flow: SelectingFlowCollector,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var label: Int = 0
    var spilled1: Any? = null
    var spilled2: Any? = null
    var spilled3: Any? = null
    var spilled4: Any? = null

    var result: Result<Any?> = Result.success(null)

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Int.MIN_VALUE sets only the sign bit, so label 1 becomes 0x80000001 and the
        // lower bits are kept.
        label = label or Int.MIN_VALUE
        return flow.emit(null, this)
    }
}
