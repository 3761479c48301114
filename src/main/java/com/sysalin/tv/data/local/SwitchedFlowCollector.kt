package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector `SwitchedFlow` wraps around its downstream collector, bound to [owner]: each value is
 * handed on to [downstream] as it came; no file tells a [variant]'s own transform, so owner and
 * variant are kept unused.
 */
class SwitchedFlowCollector(
    val downstream: FlowCollector<Any?>,
    val owner: FlowOwner,
    val variant: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
