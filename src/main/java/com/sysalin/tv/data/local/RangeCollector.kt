package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector `CombinedFlow` wraps around its downstream collector, with the stored [key] and
 * index pair: each value is handed on to [downstream] as it came; no file tells how the key and
 * indices narrow it, so they are kept unused.
 */
class RangeCollector(
    val downstream: FlowCollector<Any?>,
    val key: String,
    val startIndex: Int,
    val endIndex: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
