package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector `IndexedOwnerFlow` wraps around its downstream collector, bound to the watch
 * progress store [owner] and an [index]: each value is handed on to [downstream] as it came; no
 * file tells a [variant]'s own transform, so owner, index and variant are kept unused.
 */
class IndexedCollector(
    val downstream: FlowCollector<Any?>,
    val owner: IndexOwner,
    val index: Int,
    val variant: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
