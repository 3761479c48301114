package flows

import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector `com.sysalin.tv.data.local.DispatchingFlow` wraps around its downstream collector
 * for most selectors, with the selector's [payload] and a [variant]: each value is handed on to
 * [downstream] as it came; no file tells what a variant does with its payload, so both are kept
 * unused.
 */
class FlowSink(
    val downstream: FlowCollector<Any?>,
    val payload: Any?,
    val variant: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
