package app.privavia

import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector that `ModeSwitchingFlow`, `TypedFlow` and the other mode-switched flows wrap around
 * their downstream collector, one [variant] per flow mode. Each emitted value is handed on to
 * [downstream] as it came; no file tells a variant's own transform, so [variant] is kept unused.
 */
class FlowCollector2(val downstream: FlowCollector<Any?>, val variant: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
