package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector `DispatchingFlow` wraps around its downstream collector for selectors 17 and 19,
 * with the selector's [payload] and a [variant] (9 or 10): each value is handed on to
 * [downstream] as it came; no file tells more, so payload and variant are kept unused.
 */
class LoggingDataSource(
    val downstream: FlowCollector<Any?>,
    val payload: Any?,
    val variant: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
