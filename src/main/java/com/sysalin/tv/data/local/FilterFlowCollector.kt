package com.sysalin.tv.data.local

import app.playback2.EmitContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector `ChangeFilteredFlow` and `CollectDispatchFlow` wrap around their downstream
 * collector, with a [value] string: each value is handed on to [downstream] as it came; no file
 * tells which values a [variant] keeps or how the string selects them, so value and variant are
 * kept unused.
 */
class FilterFlowCollector(
    val downstream: FlowCollector<Any?>,
    val value: String,
    val variant: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)

    /**
     * [emit] in the compiled form its frame ([EmitContinuation]) re-enters: a resumed frame (sign bit
     * of its label set) hands back its result.
     */
    @JvmName("emitFrame")
    fun emit(value: Any?, continuation: Continuation<Any?>): Any? {
        if (continuation is EmitContinuation && continuation.labelBits and Int.MIN_VALUE != 0) return continuation.result?.getOrThrow()
        return suspend { downstream.emit(value) as Any? }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
