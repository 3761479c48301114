package app.progress

import app.playback2.ProgressEmitContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/**
 * A collector of the progress flows handing each value on to [downstream]; [emit] is in the compiled
 * form its frame ([ProgressEmitContinuation]) re-enters.
 */
class ProgressFlowCollector(val downstream: FlowCollector<Any?>) {
    /** Hands [value] to [downstream]; a resumed frame (sign bit of its label set) hands back its result. */
    @Suppress("UNCHECKED_CAST")
    fun emit(value: Any?, continuation: Continuation<Any?>): Any? {
        if (continuation is ProgressEmitContinuation && continuation.resumeState and Int.MIN_VALUE != 0) {
            return (continuation.result as Result<Any?>).getOrThrow()
        }
        return suspend { downstream.emit(value) as Any? }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
