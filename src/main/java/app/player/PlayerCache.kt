package app.player

import java.util.concurrent.atomic.AtomicLong

/**
 * Process-wide state of the player's disk cache that the cache evictor ([TrimmingCacheEvictor])
 * reports to and reads from: counters for the stats (spans evicted and their bytes, bytes
 * trimmed from the front of a file) and the current size limit.
 */
object PlayerCache {
    val spanRemovedCount = AtomicLong()
    val spanRemovedBytes = AtomicLong()
    val trimmedBytes = AtomicLong()

    /** Gives the cache's size limit in bytes; null (or a value of 0 or less) means no trimming. */
    @Volatile
    var maxBytesProvider: (() -> Long)? = null
}
