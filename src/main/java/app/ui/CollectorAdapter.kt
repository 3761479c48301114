package app.ui

import app.ui.detail.EmitContinuation2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/** A collector handing each value on to [downstream]; [emit] is in the compiled form [EmitContinuation2]'s frame re-enters. */
class CollectorAdapter(val downstream: FlowCollector<Any?>) {
    /** Hands [value] to [downstream]; a resumed frame (sign bit of its label set) hands back its result. */
    fun emit(value: Any?, continuation: Continuation<Any?>): Any? {
        if (continuation is EmitContinuation2 && continuation.label and Int.MIN_VALUE != 0) return continuation.result
        return suspend { downstream.emit(value) as Any? }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
