/*
 * Runs one search across the enabled addon catalogs that accept the search extra. It builds a
 * loading row per catalog and records each in the view model's shared rowsByKey map and rowOrder
 * list. It then launches one child coroutine per row on the given scope to fetch the first page,
 * which DiscoverPageCollector merges under the row's key. After all children finish, the visible
 * rows are published only if this search is still current.
 */
package app.search

import app.catalog.CatalogScreen
import app.playback2.AddonRepositoryImpl
import app.playback2.contentTypeOf
import app.playback2.fetchCatalogPage
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.enabledAddons
import com.sysalin.tv.domain.model.skipStep
import com.sysalin.tv.domain.model.stableKey
import com.sysalin.tv.domain.model.supportsExtra
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * One search request: asks every enabled addon catalog that takes the "search" extra for [query],
 * one row a catalog, and merges each answer into its row while this search is still the current
 * one ([generation] and [query], see SearchViewModel.isCurrentQuery). Rows of an older search are
 * replaced at the start; answers that arrive after a newer search began are dropped.
 */
class SearchQueryLambda(
    private val viewModel: SearchViewModel,
    private val generation: Long,
    private val query: String,
    private val clearSuggestions: Boolean,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.mutableState
        // Suggestions are kept unless clearSuggestions is set, and the error is reset so an
        // earlier failure does not linger.
        state.update { it.copy(isSearching = true, error = null, suggestions = if (clearSuggestions) emptyList() else it.suggestions) }
        val addons = try {
            (viewModel.addonRepository as AddonRepositoryImpl).installedAddons.first().enabledAddons()
        } catch (e: CancellationException) {
            // Rethrowing cancellation lets a newer search cancel this one instead of it being
            // reported as an error.
            throw e
        } catch (e: Exception) {
            // A failed addon lookup shows an error only if no newer search has started; a stale
            // search returns silently.
            if (viewModel.isCurrentQuery(generation, query)) {
                state.update { it.copy(isSearching = false, error = e.message ?: "Search failed") }
            }
            return
        }
        // The addon lookup suspends, so the query may have changed in the meantime; this stops
        // before the shared row maps are touched.
        if (!viewModel.isCurrentQuery(generation, query)) return
        val catalogs = SearchViewModel.collectSearchCatalogs(viewModel, addons)
        // The maps are cleared before filling, so they hold only this search's rows, in catalog
        // order.
        viewModel.rowsByKey.clear()
        viewModel.rowOrder.clear()
        val rows = catalogs.map { (addon, catalog) ->
            val row = CatalogRow(
                addonId = addon.id,
                addonName = addon.displayName,
                addonBaseUrl = addon.baseUrl,
                catalogId = catalog.id,
                catalogName = catalog.name,
                type = contentTypeOf(catalog.apiType),
                isLoading = true,
                hasMore = true,
                rawType = catalog.apiType,
                supportsSkip = catalog.supportsExtra("skip"),
                skipStep = catalog.skipStep(),
                extraArgs = mapOf("search" to query),
            )
            // The stable key links the map entry, the order list and the collector that later
            // merges this row's page.
            val key = row.stableKey()
            viewModel.rowsByKey[key] = row
            viewModel.rowOrder.add(key)
            key to row
        }
        // The rows of the previous search leave the screen now, even when no catalog can search.
        state.update { it.copy(catalogRows = emptyList()) }
        val jobs = ArrayList<Job>()
        for ((key, row) in rows) {
            // Each catalog loads in its own child coroutine, so a slow addon does not hold back
            // the others.
            jobs += scope.launch {
                try {
                    viewModel.catalogRepository.fetchCatalogPage(
                        manifestUrl = row.addonBaseUrl,
                        addonId = row.addonId,
                        addonName = row.addonName,
                        catalogId = row.catalogId,
                        catalogName = row.catalogName,
                        type = row.apiType,
                        skip = 0,
                        skipStep = row.skipStep,
                        extraArgs = row.extraArgs,
                        supportsSkip = row.supportsSkip,
                        contentType = CatalogScreen.SEARCH,
                    ).collect(DiscoverPageCollector(generation, viewModel, query, key))
                } catch (e: CancellationException) {
                    throw e
                } catch (_: Exception) {
                    // A failing addon clears only its own row's loading state; the other rows keep
                    // loading.
                    SearchViewModel.clearRowLoading(generation, viewModel, key, query)
                }
            }
        }
        // Waits until every row's fetch has finished or failed before the final check.
        jobs.joinAll()
        if (viewModel.isCurrentQuery(generation, query)) {
            // Only the current search publishes rows and clears isSearching, so a stale search
            // cannot end a newer search's loading state.
            SearchViewModel.updateVisibleRows(viewModel)
            state.update { it.copy(isSearching = false) }
        }
    }
}
