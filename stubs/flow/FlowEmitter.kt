// Stand-in for the coroutines library name flow.FlowEmitter (kotlinx.coroutines.flow.FlowCollector), written for this project.
package flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

typealias FlowEmitter = kotlinx.coroutines.flow.FlowCollector<Any?>

/** The compiled form of the suspending emit: runs it on [continuation]; returns its result or COROUTINE_SUSPENDED. */
fun FlowEmitter.emit(value: Any?, continuation: Continuation<Any?>): Any? =
    (suspend { this.emit(value) }).startCoroutineUninterceptedOrReturn(continuation)
