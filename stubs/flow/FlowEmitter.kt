// Stand-in for kotlinx.coroutines' FlowCollector.emit in its compiled form, written for this project.
package flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/** The compiled form of the suspending emit: runs it on [continuation]; returns its result or COROUTINE_SUSPENDED. */
fun FlowCollector<Any?>.emit(value: Any?, continuation: Continuation<Any?>): Any? =
    (suspend { this.emit(value) }).startCoroutineUninterceptedOrReturn(continuation)
