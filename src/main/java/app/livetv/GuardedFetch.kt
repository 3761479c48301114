/*
 * Runs one title lookup through owner.search while holding a permit from either the priority or
 * the regular semaphore. Hits go to resultCache and conclusive misses to missingKeys. Inconclusive
 * misses feed a shared failure counter that sets backoffUntil.
 */
package app.livetv

import kotlin.coroutines.cancellation.CancellationException

private class GuardedFetch(
    private val highPriority: Boolean,
    private val owner: ChannelStore,
    private val cacheKey: String,
    private val title: String,
    private val seriesOnly: Boolean,
    private val year: Int?
) {
    suspend fun fetch(): Match? {
        val sem = if (highPriority) owner.priorityPermits else owner.permits
        val ck = cacheKey
        // The conclusive flag of sig, read after the search, decides whether a miss is recorded.
        val sig = CommentsMode()
        sem.acquire()
        try {
            var res: Match? = null
            // Any throwable from search other than cancellation is swallowed and treated as an inconclusive miss.
            try {
                res = owner.search(
                    title,
                    TypeHint(if (seriesOnly) MediaType.SERIES else MediaType.MOVIE, true, 15.0),
                    SearchParams(12, year, null, null, null),
                    sig
                )
            } catch (e: CancellationException) {
                // Rethrown so that cancellation stops the caller instead of counting as a failed
                // lookup.
                throw e
            } catch (e: Throwable) {
            }
            if (res != null) {
                owner.resultCache[ck] = res
            } else if (sig.conclusive) {
                owner.missingKeys.add(ck)
            }
            // Five inconclusive misses in a row pause lookups for a minute.
            if (res == null && !sig.conclusive) {
                owner.consecutiveFailures++
                if (owner.consecutiveFailures >= 5) {
                    // On the fifth inconclusive miss, backoffUntil becomes now plus 60000 ms and
                    // the counter restarts at zero.
                    owner.backoffUntil = System.currentTimeMillis() + 60000L
                    owner.consecutiveFailures = 0
                }
            } else {
                owner.consecutiveFailures = 0
            }
            return res
        } finally {
            // The permit is released even on cancellation.
            sem.release()
        }
    }
}
