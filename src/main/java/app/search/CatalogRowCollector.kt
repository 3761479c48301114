/*
 * Handles one catalog's load results while suggestions are built. Successful rows for a query that
 * is still current add their item names to a cache that all catalogs share, keyed by the catalog's
 * position. When that entry changes, the suggestions are rebuilt from every cached list.
 */
package app.search

import app.speedtest.LoadResult
import app.speedtest.LoadSuccess
import com.sysalin.tv.domain.model.CatalogRow
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.ConcurrentHashMap

class CatalogRowCollector(
    private val viewModel: SearchViewModel,
    private val query: String,
    private val cache: ConcurrentHashMap<Int, List<String>>,
    private val index: Int,
    private val catalogs: List<*>,
    private val key: String
) : FlowCollector<LoadResult<CatalogRow>> {

    override suspend fun emit(result: LoadResult<CatalogRow>) {
        val flowInstance = viewModel.mutableState
        // Results are dropped once the search field's trimmed text differs from the query this
        // collector was made for.
        if (result is LoadSuccess && flowInstance.value.query.trim()
            == query
        ) {
            val items = (result.value as CatalogRow).items
            val newNames = ArrayList<String>()
            for (metaPreview in items) {
                newNames.add(metaPreview.name)
            }
            // Suggestions are rebuilt only when this catalog's names changed.
            if (newNames != cache.put(index, newNames)) {
                val lastJoinedRaw =
                    SearchViewModel.interleaveLists(viewModel, cache, catalogs.size)
                val ranked = SearchViewModel.rankSuggestions(lastJoinedRaw, key)
                // An empty ranking leaves the current suggestions alone. Otherwise the loop
                // retries its compare-and-set until no concurrent state change came in between.
                if (!ranked.isEmpty()) {
                    do {
                        val currentState = flowInstance.value
                    } while (!flowInstance.compareAndSet(
                            currentState,
                            currentState.copy(suggestions = ranked)
                        )
                    )
                }
            }
        }
    }
}
