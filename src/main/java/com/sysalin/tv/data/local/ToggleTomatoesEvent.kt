package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector
import sync.ClearPointerLambda

/**
 * The collector `KeyedFlow` (any selector but 0) wraps around its downstream collector, with a
 * [key] and a [value]: each value is handed on to [downstream] as it came; no file tells what the
 * key and value select, so they are kept unused.
 */
class ToggleTomatoesEvent(
    val downstream: FlowCollector<Any?>,
    val key: String,
    val value: ClearPointerLambda,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
