package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector `CollectDispatchFlow` wraps around its downstream collector, with the store the
 * flow reads and a [kind]: each value is handed on to [downstream] as it came; no file tells which
 * value of the [store] a kind turns it into, so store and kind are kept unused.
 */
class FlowCollectorAdapter(
    val downstream: FlowCollector<Any?>,
    val store: Any?,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)

    /** The form `app.ui.detail.localDataContinuation` resumes it by. */
    suspend fun collect(value: Any?) = emit(value)
}
