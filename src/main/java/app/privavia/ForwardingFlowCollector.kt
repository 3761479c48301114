package app.privavia

import app.playback2.EmitContinuation2
import app.playback2.FlowEmitContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector that `ModeSwitchingFlow`, `TypedFlow` and the other mode-switched flows wrap around
 * their downstream collector, one [variant] per flow mode. Each emitted value is handed on to
 * [downstream] as it came; no file tells a variant's own transform, so [variant] is kept unused.
 */
class ForwardingFlowCollector(val downstream: FlowCollector<Any?>, val variant: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)

    /**
     * [emit] in the compiled form its frames ([FlowEmitContinuation], [EmitContinuation2]) re-enter:
     * a resumed frame (sign bit of its label set) hands back its result.
     */
    @JvmName("emitFrame")
    fun emit(value: Any?, continuation: Continuation<Any?>): Any? {
        if (continuation is FlowEmitContinuation && continuation.label and Int.MIN_VALUE != 0) return continuation.result
        if (continuation is EmitContinuation2 && continuation.label and Int.MIN_VALUE != 0) return continuation.result
        return suspend { downstream.emit(value) as Any? }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
