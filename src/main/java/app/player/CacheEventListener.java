/*
 * Feeds cache callbacks into shared state: each cache hit adds its byte count to the
 * AuthDataStore.cachedBytes counter, and each time a read skips the cache a warning is logged with
 * the reason code.
 */
package app.player;

import android.util.Log;

import androidx.media3.datasource.cache.CacheDataSource;

public final class CacheEventListener implements CacheDataSource.EventListener {

    @Override // androidx.media3.datasource.cache.CacheDataSource.EventListener
    public final void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead) {
        AuthDataStore.cachedBytes.addAndGet(cachedBytesRead);
    }

    @Override // androidx.media3.datasource.cache.CacheDataSource.EventListener
    public final void onCacheIgnored(int reason) {
        Log.w("PlayerMediaSource", "VOD_CACHE: read bypassed the cache, reason=" + reason);
    }
}
