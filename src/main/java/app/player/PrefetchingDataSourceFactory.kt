/*
 * Builds a new MeasuredDataSource for each request from the factory's fixed settings, while all of
 * them share one BootstrapCacheEntry through the factory's volatile field. Sources read it through
 * requestCacheEntry and replace it through cacheBootstrap, so an entry stored by one source is
 * visible to sources on other threads.
 */
package app.player

import android.net.Uri
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource

@OptIn(UnstableApi::class)
class PrefetchingDataSourceFactory(
    private val upstreamFactory: OkHttpDataSource.Factory,
    private val maxPrefetchChunks: Int,
    private val prefetchWindowMillis: Long,
    private val ignoreCache: Boolean,
    private val retryLimit: Int,
    private val shouldAllowBackgroundPrefetch: () -> Boolean,
    private val onResolvedUri: (Uri?) -> Unit
) : DataSource.Factory {
    // Shared by every data source this factory creates.
    @Volatile
    internal var cachedDataSource: BootstrapCacheEntry? = null

    /**
     * The two lambdas capture this factory rather than the field's current value, so later updates
     * reach sources already created.
     */
    override fun createDataSource(): DataSource {
        return MeasuredDataSource(
            upstreamFactory = upstreamFactory,
            maxPrefetchChunks = maxPrefetchChunks,
            prefetchWindowMillis = prefetchWindowMillis,
            ignoreCache = ignoreCache,
            retryLimit = retryLimit,
            shouldAllowBackgroundPrefetch = shouldAllowBackgroundPrefetch,
            onResolvedUri = onResolvedUri,
            requestCacheEntry = { cachedDataSource },
            cacheBootstrap = { entry -> cachedDataSource = entry }
        )
    }
}
