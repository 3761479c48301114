package app.player

import android.os.SystemClock
import androidx.media3.datasource.DataSpec

/**
 * Mode 0 returns the cached entry or null; any other mode stores its argument and returns Unit.
 */
internal class PlaybackCacheFunction(
    private val owner: PrefetchingDataSourceFactory,
    private val mode: Int
) : Function1<Any?, Any?> { // lambda for playback cache
    // Mode 0 looks up the cached entry for a DataSpec, any other mode stores the given entry.
    override fun invoke(obj: Any?): Any? {
        if (mode == 0) {
            val spec = obj as DataSpec
            val entry = owner.cachedDataSource
            if (entry != null) {
                // Cached entries are only reused within 15 seconds of their creation
                if (SystemClock.uptimeMillis() - entry.createdAtUptimeMs <= 15000L) {
                    // Reuse needs the cached entry and the request both at position 0 with equal
                    // URIs, so any request with an offset misses.
                    if (entry.startPosition == 0L &&
                        spec.position == 0L &&
                        spec.position == entry.startPosition &&
                        spec.uri == entry.requestUri
                    ) {
                        return entry
                    }
                } else {
                    // An expired entry is dropped, so later lookups return null without checking
                    // its age.
                    owner.cachedDataSource = null
                }
            }
            return null
        }
        // A null argument clears the cache; a value that is not a BootstrapCacheEntry throws
        // ClassCastException.
        owner.cachedDataSource = obj as BootstrapCacheEntry?
        return Unit
    }
}
