/*
 * Loads listings for the repository's whole listing window in one fetch and merges them into the
 * shared listings while holding the repository mutex. A failed fetch leaves the listings and
 * loaded range as they were. Either way, the finally block clears the full-load flag and then
 * replays any range that was queued while the load ran.
 */
package app.livetv

import app.livetv2.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import kotlin.math.max
import kotlin.math.min

class ListingMergeLambda(
    private val receiver: LiveTvRepository
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val start = System.currentTimeMillis()
            val (first, second) = receiver.listingWindow()
            // Any exception from the fetch becomes null, so a failed fetch skips the merge but
            // still reaches the log line and the finally block.
            val bulk =
                runCatching {
                    receiver.client.fetchListings(first, second, cancelled = true)
                }.getOrNull()
            if (bulk != null) {
                receiver.mutex.withLock {
                    val merged = HashMap(bulk)
                    // Keep the already known listing of a channel when it has more entries.
                    for ((channel, shows) in receiver.listings.value) {
                        val race = merged[channel]
                        // If bulk has 3 shows for a channel and the current listings have 5, the 5
                        // are kept. A channel missing from bulk counts as 0, so it is kept
                        // whenever it has any shows.
                        if ((race?.size ?: 0) < shows.size) merged[channel] = shows
                    }
                    receiver.listings.value = merged
                    // The loaded range only grows: a loaded range of 100..200 merged with a window
                    // of 50..150 becomes 50..200.
                    receiver.loadedStart = min(receiver.loadedStart, first)
                    receiver.loadedEnd = max(receiver.loadedEnd, second)
                }
            }
            DebugLog.log("All channels' listings ready: ${receiver.listings.value.size} channels in ${System.currentTimeMillis() - start} ms")
        } finally {
            receiver.fullLoadRunning.set(false)
            // Run the range that was requested while this load was in progress.
            val range = receiver.pendingRange
            range?.let { (pendingStart, pendingEnd) ->
                receiver.pendingRange = null
                receiver.requestListings(pendingStart, pendingEnd)
            }
        }
    }
}
