/*
 * Builds search suggestions for a query by loading the catalogs of one addon in parallel and
 * merging their item names. It waits 150 ms, reads the enabled addons, keeps the first addon's
 * catalogs and launches one task per catalog in the given scope. The tasks are handed a shared
 * cache keyed by catalog position. When all tasks have finished and the query is still current,
 * the cache is interleaved and ranked into the final suggestion list.
 */
package app.search

import app.playback2.AddonRepositoryImpl
import app.player.CoroutineTaskLambda
import com.sysalin.tv.domain.model.enabledAddons
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class SearchCatalogsAction(
    private val viewModel: SearchViewModel,
    private val query: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flowInstance = viewModel.mutableState
        delay(150L)
        // If the addon list cannot be read, the action ends without touching the existing
        // suggestions.
        val enabledAddons = try {
            (viewModel.addonRepository as AddonRepositoryImpl).addonsFlow.first().enabledAddons()
        } catch (_: Exception) {
            return
        }
        val catalogs = SearchViewModel.collectSearchCatalogs(viewModel, enabledAddons)
        // Suggestions come only from the catalogs of the first listed addon.
        val targetAddonId = catalogs.firstOrNull()?.first?.id
        // With no catalogs at all, targetAddonId is null and the suggestions are cleared below.
        val filteredCatalogs = if (targetAddonId != null) {
            catalogs.filter { pair -> pair.first.id == targetAddonId }
        } else {
            emptyList()
        }
        if (filteredCatalogs.isEmpty()) {
            do {
                val currentState = flowInstance.value
            } while (!flowInstance.compareAndSet(
                    currentState,
                    currentState.copy(suggestions = emptyList())
                )
            )
            return
        }
        val cache = ConcurrentHashMap<Int, List<String>>()
        // Locale.ROOT gives the same lowercase key whatever the device locale is.
        val key = query.lowercase(Locale.ROOT)
        val jobs = ArrayList<Job>()
        val iterator = filteredCatalogs.withIndex().iterator()
        while (iterator.hasNext()) {
            val indexed = iterator.next()
            val index = indexed.index
            val (addon, catalog) = indexed.value
            val job = scope.launch {
                CoroutineTaskLambda(
                    viewModel,
                    addon,
                    catalog,
                    query,
                    cache,
                    index,
                    filteredCatalogs,
                    key
                ).invoke(this)
            }
            jobs.add(job)
        }
        // joinAll suspends until every launched task completes, so the final merge runs after all
        // of them.
        jobs.joinAll()
        if (flowInstance.value.query.trim() == query) {
            val joined = SearchViewModel.interleaveLists(viewModel, cache, filteredCatalogs.size)
            val ranked = SearchViewModel.rankSuggestions(joined, key)
            // This last write happens even when the ranking is empty, which clears the
            // suggestions.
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
