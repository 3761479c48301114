package com.sysalin.tv.data.local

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
