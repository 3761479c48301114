package app.player

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import okhttp3.EventListener

/**
 * Shared state of the network call timing log ([CallTimingListener]): the calls in flight overall and per host,
 * the last lines logged (the listener keeps at most 50) and the host that last answered.
 */
object ItemStore {
    val hostCounters = ConcurrentHashMap<String, AtomicInteger>()
    val seqCounter = AtomicInteger(0)
    val logLines = ConcurrentLinkedDeque<String>()
    @Volatile var lastHost: String? = null

    private val callIds = AtomicLong(0L)

    /** Gives every call of a client its own timing listener, numbered in call order. */
    val eventListenerFactory = EventListener.Factory { CallTimingListener(callIds.incrementAndGet()) }
}
