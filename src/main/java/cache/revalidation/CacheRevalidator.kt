package cache.revalidation

import app.dispatch2.StringResources
import app.player.LambdaDispatcher4
import app.sidebar.ImageLoaderProvider
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * Serves the cached response straight away and refreshes it in the background, at most once per
 * key every 10 minutes.
 */
class CacheRevalidator(
    val revalidationClient: LambdaDispatcher4,
    val imageLoaderProvider: ImageLoaderProvider,
) : t6.c_2 {

    val scope = StringResources.createScope(SupervisorJob())
    val loader = u6.c_2()

    override fun a(
        cacheResponse: t6.u_2,
        request: t6.t_2,
        networkResponse: t6.u_2,
        options: z6.o_2,
        params: t6.p_2,
    ): Any? {
        return loader.a(cacheResponse, request, networkResponse, options, params)
    }

    override suspend fun b(
        cachedResponse: t6.u_2,
        request: t6.t_2,
        options: z6.o_2,
    ): t6.a_2 {
        val cached = loader.b(cachedResponse, request, options)
        // A non-null b from the loader is returned as is, and no background refresh is started.
        if (cached.b != null) return cached

        // Throttle: skip if this key was already refreshed recently (10 min TTL)
        val cacheKey = request.a
        val lastRefresh = lastRevalidatedAt[cacheKey]
        val now = System.currentTimeMillis()
        if (lastRefresh != null && now - lastRefresh <= REVALIDATE_TTL_MS) return t6.a_2(cachedResponse)

        // In-flight dedup: only one revalidation per key at a time
        if (!pendingKeys.add(cacheKey)) return t6.a_2(cachedResponse)

        scope.launch {
            try {
                revalidationClient.revalidate(cacheKey, cachedResponse)
                // The timestamp is only written after revalidate returns, so a call that throws is
                // retried on the next request.
                lastRevalidatedAt[cacheKey] = System.currentTimeMillis()
            } finally {
                // Runs on success, failure or cancellation, so a key can never stay blocked in
                // pendingKeys.
                pendingKeys.remove(cacheKey)
            }
        }
        return t6.a_2(cachedResponse)
    }

    companion object {
        private const val REVALIDATE_TTL_MS = 600_000L

        /**
         * Kept in the companion object, so throttling and dedup are shared by every
         * CacheRevalidator instance.
         */
        @JvmField
        val pendingKeys: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()

        @JvmField
        val lastRevalidatedAt = ConcurrentHashMap<String, Long>()
    }
}
