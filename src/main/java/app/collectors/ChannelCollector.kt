package app.collectors

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

/** Kind 18: each value (the list's first visible item index) is sent to [channel]. */
class ChannelCollector(private val channel: SendChannel<Any?>, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = channel.send(value)
}
