/*
 * Widens the program cache held in LiveTvRepository to cover a requested time window. refresh
 * fetches the union of the requested and cached ranges, then merges the result under the
 * repository lock. Its finally block clears the refreshing flag and starts any range queued
 * meanwhile, even when the fetch fails.
 */
package app.livetv

import kotlinx.coroutines.sync.withLock

class PageCacheRefresh(
    private val startTime: Long,
    private val cache: LiveTvRepository,
    private val endTime: Long
) {
    suspend fun refresh() {
        try {
            val sId = cache.sourceId
            val fetchStart = minOf(startTime, cache.rangeStart)
            // Fetch up to 3 hours past the requested end time.
            val fetchEnd = maxOf(endTime + 10_800_000L, cache.rangeEnd)

            // A failed fetch yields null, which skips the merge but still reaches the finally
            // block.
            val fresh = runCatching {
                EpgDatabase.fetchPrograms(
                    sourceId = sId,
                    startTime = fetchStart,
                    endTime = fetchEnd,
                    epgChannels = cache.epgChannels
                )
            }.getOrNull()

            if (fresh != null) {
                cache.lock.withLock {
                    // Checked again under the lock: if the cache already covers the requested
                    // window, the fetched data is discarded.
                    if (startTime < cache.rangeStart || endTime > cache.rangeEnd) {
                        // Keep cached channel lists that are longer than the freshly fetched ones.
                        val merged = HashMap(fresh)
                        for ((epgId, programs) in cache.channelPrograms.value) {
                            val existing = fresh[epgId]
                            // For example, a cached channel with 40 programs beats a fetched one
                            // with 30, and channels absent from the fetch are kept.
                            if (existing == null || programs.size > existing.size) {
                                merged[epgId] = programs
                            }
                        }
                        cache.channelPrograms.value = merged
                        cache.rangeStart = fetchStart
                        cache.rangeEnd = fetchEnd
                    }
                }
            }
        } finally {
            cache.refreshing.set(false)
            val pending = cache.pendingRange
            if (pending != null) {
                cache.pendingRange = null
                cache.scheduleRefresh(pending.first, pending.second)
            }
        }
    }
}
