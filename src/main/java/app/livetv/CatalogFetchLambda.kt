package app.livetv

import app.playback2.TraktLibraryRepository
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.LibraryListTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Variant 0 queries the first six catalogs in parallel and returns their results in order;
 * any other variant loads every library tab, bounded by [TraktLibraryRepository.parallelism], into a map.
 */
internal class CatalogFetchLambda(
    private val variant: Int,
    private val sources: ArrayList<*>,
    private val repository: ChannelStore?,
    private val query: Any?,
) {
    suspend operator fun invoke(scope: CoroutineScope): Any = when (variant) {
        0 -> {
            // Only the first six pairs are queried, and an empty list gives an empty result.
            val topSlice = (sources as List<Pair<Addon, CatalogDescriptor>>).take(6)
            // Every request is started before any is awaited, so they run concurrently while
            // results keep slice order.
            val fetched = topSlice.map { (addon, cat) ->
                scope.async { scope.fetchCatalog(addon, cat, repository, query as String) }
            }.map { it.await() }
            fetched
        }
        else -> {
            // parallelism must be positive, because Semaphore rejects zero permits. If two tabs
            // produce the same key, the later one wins.
            val sem = Semaphore(permits = (query as TraktLibraryRepository).parallelism)
            (sources as List<LibraryListTab>)
                .map { tab -> scope.async { sem.withPermit { scope.runTab(tab, query) } } }
                .map { it.await() }.toMap()
        }
    }
}
