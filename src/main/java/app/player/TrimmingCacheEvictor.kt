/*
 * Wraps a least-recently-used evictor and forwards every callback to it, adding counters for
 * removed spans and, when a file starts, an occasional trim of that key's spans below a target
 * size derived from PlayerCache.maxBytesProvider.
 */
package app.player

import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheEvictor
import androidx.media3.datasource.cache.CacheSpan
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor

/**
 * maxBytes must grow by at least 64 MiB past the last trim before another trim runs.
 */
private const val TRIM_REQUIRED_BYTES = 64L * 1024 * 1024

class TrimmingCacheEvictor(maxBytes: Long) : CacheEvictor {
    private val lruEvictor = LeastRecentlyUsedCacheEvictor(maxBytes)

    /**
     * Holds the maxBytes value of the last trim; resetTrimState sets it to 0 so the next large
     * enough value trims again.
     */
    @Volatile
    private var lastTrimBytes = 0L

    fun resetTrimState() {
        lastTrimBytes = 0L
    }

    override fun onCacheInitialized() {
        lruEvictor.onCacheInitialized()
    }

    override fun onSpanAdded(cache: Cache, span: CacheSpan) {
        lruEvictor.onSpanAdded(cache, span)
    }

    override fun onSpanRemoved(cache: Cache, span: CacheSpan) {
        PlayerCache.spanRemovedCount.incrementAndGet()
        PlayerCache.spanRemovedBytes.addAndGet(span.length)
        lruEvictor.onSpanRemoved(cache, span)
    }

    override fun onSpanTouched(cache: Cache, oldSpan: CacheSpan, newSpan: CacheSpan) {
        lruEvictor.onSpanTouched(cache, oldSpan, newSpan)
    }

    override fun onStartFile(cache: Cache, key: String, position: Long, length: Long) {
        val maxBytes = runCatching { PlayerCache.maxBytesProvider?.invoke() }.getOrNull()
        if (maxBytes != null && maxBytes > 0L) {
            val headroom = 1024L * 1024 * 1024
            // Leaves 1 GiB of headroom: maxBytes 3 GiB gives 2 GiB, 1 GiB or less gives 0 and
            // skips the trim. With lastTrimBytes 0 and maxBytes 2 GiB a trim runs and records 2
            // GiB; the same value next time is skipped.
            val targetBytes = (maxBytes - headroom).coerceAtLeast(0L)
            if (targetBytes > 0L && (maxBytes - lastTrimBytes) >= TRIM_REQUIRED_BYTES) {
                lastTrimBytes = maxBytes
                // Drop this key's leading spans that end within the target size.
                run trim@{
                    val spans = try {
                        cache.getCachedSpans(key)
                    } catch (_: Exception) {
                        return@trim
                    }
                    for (span in spans) {
                        // Spans are removed in the order returned until one ends past targetBytes
                        // or a removal throws.
                        if (span.position + span.length > targetBytes) break
                        try {
                            cache.removeSpan(span)
                            PlayerCache.trimmedBytes.addAndGet(span.length)
                        } catch (_: Exception) {
                            break
                        }
                    }
                }
            }
        }
        lruEvictor.onStartFile(cache, key, position, length)
    }

    override fun requiresCacheSpanTouches(): Boolean = lruEvictor.requiresCacheSpanTouches()
}
