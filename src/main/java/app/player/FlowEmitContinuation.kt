/*
 * Resumes a suspended SelectingFlowCollector.emit call. On each resume, invokeSuspend saves the
 * outcome in result and calls emit again with this object. The label and L$0–L$3 fields of this
 * object carry state between suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FlowEmitContinuation(
    private val flow: SelectingFlowCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    @JvmField var result: Any? = null
    @JvmField var `L$0`: Any? = null
    @JvmField var `L$1`: Any? = null
    @JvmField var `L$2`: Any? = null
    @JvmField var `L$3`: Any? = null

    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the call as resumed so the state machine continues where it suspended.
        label = label or Int.MIN_VALUE
        return flow.emit(null, this)
    }
}
