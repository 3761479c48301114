/*
 * Loads every addon/catalog pair concurrently in the caller's scope, with a shared semaphore
 * capping parallel loads. Results come back in the same order as catalogPairs.
 */
package app.livetv

import app.speedtest.LoadResult
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withTimeoutOrNull

data class CombineLambda(
    private val catalogPairs: List<Pair<Addon, CatalogDescriptor>>,
    private val catalogSemaphore: Semaphore,
    private val timeoutMillis: Long,
    private val client: ChannelStore,
    private val contentType: String,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<LoadResult<*>?> {
        val deferredResults = catalogPairs.map { (addon, catalog) ->
            scope.async {
                catalogSemaphore.withPermit {
                    // The timeout starts only once a permit is held, so queueing time is not
                    // counted. A load that times out becomes null rather than failing the batch.
                    withTimeoutOrNull(timeoutMillis) {
                        loadCatalog(client, addon, catalog, contentType)
                    }
                }
            }
        }
        return deferredResults.map { it.await() }
    }
}
