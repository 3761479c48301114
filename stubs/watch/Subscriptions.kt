// Stand-in for the runtime's per-channel read subscription managers (one channel, or several after promotion).
package watch

import kotlinx.coroutines.channels.Channel

object WatchErrors { @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message) }

class Subscription(@JvmField val channel: Channel<*>, @JvmField val value: Any?)

/** The packed object set the single manager keeps: elements and eight one-byte slot markers per Long. */
class ObjectSet(@JvmField val elements: Array<Any?>, @JvmField val metadata: LongArray)

abstract class SubscriptionManager {
    private val pending = ArrayList<Subscription>()
    fun readObserverFor(channel: Channel<*>): (Any) -> Unit = { value -> pending.add(Subscription(channel, value)) }
    fun beginRun(channel: Channel<*>) { pending.clear() }
    open fun commit() { record(pending); pending.clear() }
    open fun dispose() { pending.clear() }
    protected abstract fun record(reads: List<Subscription>)
}

class SingleChannelManager : SubscriptionManager() {
    @JvmField var channel: Channel<*>? = null
    @JvmField var objects: ObjectSet? = null
    @JvmField var singleObject: Any? = null
    override fun record(reads: List<Subscription>) {
        reads.firstOrNull()?.let { channel = it.channel; singleObject = it.value }
    }
}

class MultiChannelManager : SubscriptionManager() {
    @JvmField val subscriptions = ArrayList<Subscription>()
    override fun record(reads: List<Subscription>) { subscriptions.addAll(reads) }
}

/** The holder the manager's owner checks for; no member is called. */
class ObserverHolder
