package com.sysalin.tv.data.local

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector `TaggedFlow` wraps around its downstream collector, bound to [owner]: each value is
 * handed on to [downstream] as it came; no file tells a [variant]'s own transform, so owner and
 * variant are kept unused.
 */
class CatalogRowsHolder(
    val downstream: FlowCollector<Any?>,
    val owner: CacheRepository,
    val variant: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}

/**
 * [CatalogRowsHolder.emit] in the compiled form its frame ([CatalogRowsEmitContinuation]) re-enters: a first call runs the
 * emit on a new frame; a resumed frame (sign bit of its label set) hands back the emit's result.
 */
@Suppress("UNCHECKED_CAST")
internal fun CatalogRowsHolder.emit(value: Any?, continuation: Continuation<Any?>): Any? {
    if (continuation is CatalogRowsEmitContinuation && continuation.label and Int.MIN_VALUE != 0) {
        return (continuation.result as Result<Any?>).getOrThrow()
    }
    return suspend { emit(value) as Any? }.startCoroutineUninterceptedOrReturn(CatalogRowsEmitContinuation(this, continuation))
}
