package com.sysalin.tv.data.local

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector `KeyedFlow` (selector 0) wraps around its downstream collector, with a [key] and
 * a string [value]: each value is handed on to [downstream] as it came; no file tells what the key
 * and value select, so they and [variant] are kept unused.
 */
class CallbackAdapter(
    val downstream: FlowCollector<Any?>,
    val key: String,
    val value: String,
    val variant: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}

/**
 * [CallbackAdapter.emit] in the compiled form its frame ([EmitStateContinuation]) re-enters: a first call runs the
 * emit on a new frame; a resumed frame (sign bit of its label set) hands back the emit's result.
 */
@Suppress("UNCHECKED_CAST")
internal fun CallbackAdapter.emit(value: Any?, continuation: Continuation<Any?>): Any? {
    if (continuation is EmitStateContinuation && continuation.label and Int.MIN_VALUE != 0) {
        return (continuation.result as Result<Any?>).getOrThrow()
    }
    return suspend { emit(value) as Any? }.startCoroutineUninterceptedOrReturn(EmitStateContinuation(this, continuation))
}
