/*
 * Serves a cached image at once and refreshes it in the background. Writes, and reads that need a
 * network request, go straight to CacheStrategy.DEFAULT. Otherwise read returns the cached
 * response and launches revalidate for the URL, unless it succeeded within the TTL or is already
 * in flight. The throttle map and pending set live in the companion and are shared by every
 * instance.
 */
package cache.revalidation

import app.dispatch2.StringResources
import app.player.ImageRevalidationClient
import app.sidebar.ImageLoaderProvider
import coil3.network.CacheStrategy
import coil3.network.NetworkRequest
import coil3.network.NetworkResponse
import coil3.request.Options
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

class CacheRevalidator(
    val revalidationClient: ImageRevalidationClient,
    val imageLoaderProvider: ImageLoaderProvider,
) : CacheStrategy {

    val scope = StringResources.createScope(SupervisorJob())
    val loader = CacheStrategy.DEFAULT

    override suspend fun write(
        cacheResponse: NetworkResponse?,
        request: NetworkRequest,
        networkResponse: NetworkResponse,
        options: Options,
    ): CacheStrategy.WriteResult {
        return loader.write(cacheResponse, request, networkResponse, options)
    }

    override suspend fun read(
        cachedResponse: NetworkResponse,
        request: NetworkRequest,
        options: Options,
    ): CacheStrategy.ReadResult {
        // A non-null request means the default wants a network fetch; that result is returned
        // untouched.
        val cached = loader.read(cachedResponse, request, options)
        if (cached.request != null) return cached

        // Throttle: skip if this key was already refreshed recently (10 min TTL)
        val cacheKey = request.url
        // Timestamps are written only after revalidate returns normally, so a failed refresh is
        // retried on the next read.
        val lastRefresh = lastRevalidatedAt[cacheKey]
        val now = System.currentTimeMillis()
        if (lastRefresh != null && now - lastRefresh <= REVALIDATE_TTL_MS) return CacheStrategy.ReadResult(cachedResponse)

        // In-flight dedup: only one revalidation per key at a time
        if (!pendingKeys.add(cacheKey)) return CacheStrategy.ReadResult(cachedResponse)

        scope.launch {
            try {
                revalidationClient.revalidate(cacheKey, cachedResponse)
                lastRevalidatedAt[cacheKey] = System.currentTimeMillis()
            } finally {
                // Removal in finally frees the key even when revalidate throws; otherwise that URL
                // would never refresh again.
                pendingKeys.remove(cacheKey)
            }
        }
        return CacheStrategy.ReadResult(cachedResponse)
    }

    companion object {
        private const val REVALIDATE_TTL_MS = 600_000L

        @JvmField
        val pendingKeys: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()

        @JvmField
        val lastRevalidatedAt = ConcurrentHashMap<String, Long>()
    }
}
