package app.ab

import app.livetv2.LiveTvSettings
import app.ui3.LiveTvUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The live TV view model's mapped flows, one class for several map lambdas: 12 and 14 the shown channels' keys, 13 whether the guide is shown. */
class MappedFlow(private val upstream: Flow<*>, private val kind: Int) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { value ->
            collector.emit(
                when (kind) {
                    13 -> (value as LiveTvSettings).showProgramDetails
                    else -> (value as LiveTvUiState).channels.map { it.key }
                }
            )
        }
    }
}
