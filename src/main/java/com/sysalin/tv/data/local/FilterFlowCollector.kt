package com.sysalin.tv.data.local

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
}
