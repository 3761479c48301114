// Stand-in for the toolkit runtime's change-channel registry under its shortened names: the channels subscribed per
// object (one SendChannel or a HashedSet of them), the channels a change reaches, and the events queued per channel.
package runtime

import kotlinx.coroutines.channels.SendChannel

class ChannelRegistry {
    val subscriptions = HashMap<Any?, Any?>()
    val affectedChannels = LinkedHashSet<SendChannel<*>>()
    val pendingEvents = ArrayList<ChannelEvent>()
}

data class ChannelEvent(val channel: SendChannel<*>, val value: Any?)
