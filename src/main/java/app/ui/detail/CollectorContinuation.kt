/*
 * Resumable state for a suspended emit on collector: label and the saved fields persist across
 * suspensions, and each resumption re-enters emit with this same object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui.detail

import flow.emit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.FlowCollector

class CollectorContinuation(
    private val collector: FlowCollector<Any?>,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var result: Any? = null
    var label: Int = 0
    var savedI: Any? = null
    var savedM: Any? = null
    var savedN: Any? = null
    var savedO: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing in the sign bit flags the state while keeping the lower bits of label.
        this.label = label or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
