package app.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The flow `CombinedFlow`, `FlowAdapter` and the settings caches collect: the [upstream] flow
 * under a [kind]. Each upstream value is handed on as it came; no file tells a kind's own mapping,
 * so kind is kept unused.
 */
class FlowStateMapper(val upstream: Flow<Any?>, val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(collector)
}
