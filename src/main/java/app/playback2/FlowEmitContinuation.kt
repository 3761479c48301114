/*
 * Carries the saved state of a suspended ForwardingFlowCollector.emit call; on resume,
 * invokeSuspend records the outcome and calls emit again with this object, whose fields the
 * resumed call can read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import app.privavia.ForwardingFlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for [ForwardingFlowCollector.emit].
 */
class FlowEmitContinuation(
    val collector: ForwardingFlowCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var firstArg: Any? = null
    var secondArg: Any? = null
    var thirdArg: Any? = null
    var fourthArg: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Flags the resume by setting label's sign bit.
        label = label or Integer.MIN_VALUE
        return collector.emit(null, this)
    }
}
