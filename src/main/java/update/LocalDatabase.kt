package update

import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector `MappedFlow` wraps around its downstream collector, bound to [mapper]: each value
 * is handed on to [downstream] as it came; no file tells what the mapper or a [variant] does to
 * it, so both are kept unused.
 */
class LocalDatabase(
    val downstream: FlowCollector<Any?>,
    val mapper: AddonSyncLambda,
    val variant: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
