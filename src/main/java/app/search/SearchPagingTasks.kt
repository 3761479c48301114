package app.search

import androidx.datastore.preferences.core.edit
import app.catalog.CatalogScreen
import app.playback2.fetchCatalog
import app.playback2.fetchCatalogPage
import com.sysalin.tv.data.local.DiscoverSelectionStore
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.nextCatalogSkip
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import network.NetworkResult

/**
 * Loads the next search page of [row] from its addon (preferring the install with the row's base
 * URL) and merges it into the row while the search is current. The same job as
 * app.player.PlaybackSyncJob.collectSearchRow, in the launch form SearchViewModel uses.
 */
class SearchRowPageTask(
    private val viewModel: SearchViewModel,
    private val row: CatalogRow,
    private val catalogId: String,
    private val query: String,
    private val addonId: String,
    private val rowKey: String,
    private val requestId: Long,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val installedAddons = viewModel.state.value.installedAddons
        val targetAddon = installedAddons.firstOrNull { it.id == addonId && it.baseUrl == row.addonBaseUrl }
            ?: installedAddons.firstOrNull { it.id == addonId }
            ?: run {
                SearchViewModel.clearRowLoading(requestId, viewModel, rowKey, query)
                return
            }
        viewModel.catalogRepository.fetchCatalogPage(
            manifestUrl = targetAddon.baseUrl,
            addonId = targetAddon.id,
            addonName = targetAddon.displayName,
            catalogId = catalogId,
            catalogName = row.catalogName,
            type = row.apiType,
            skip = row.nextCatalogSkip(),
            skipStep = row.skipStep,
            extraArgs = mapOf("search" to query),
            supportsSkip = row.supportsSkip,
            contentType = CatalogScreen.SEARCH,
        ).collect(DiscoverPageCollector(requestId, viewModel, query, rowKey))
    }
}

/**
 * Loads a page of the selected discover catalog (with the selected genre): the first page when
 * [isInitial], else the next one. The same job as app.player.PlaybackCoroutine.loadMoreItems, in
 * the launch form SearchViewModel uses. Discover paging runs only while the search query is blank.
 */
class DiscoverPageTask(
    private val viewModel: SearchViewModel,
    continuation: Continuation<*>?,
    private val isInitial: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.mutableState
        val current = state.value
        if (current.query.isNotBlank()) return
        val catalog = current.discoverCatalogs.find { it.key == current.selectedDiscoverCatalogKey } ?: return
        if (isInitial) {
            viewModel.loadMoreRequested = false
            state.update {
                it.copy(
                    discoverLoading = true,
                    discoverResults = emptyList(),
                    pendingDiscoverResults = emptyList(),
                    discoverHasMore = true,
                    discoverPage = 1
                )
            }
        } else {
            state.update { it.copy(discoverLoadingMore = true) }
        }
        // Page 3 with a step of 20 gives skip 40; page 1 always gives skip 0.
        val requestedPage = if (isInitial) 1 else current.discoverPage + 1
        val skip = if (requestedPage > 1) (requestedPage - 1) * catalog.skipStep else 0
        val extraParams = mutableMapOf<String, String>()
        current.selectedDiscoverGenre?.let { genre ->
            if (genre.isNotBlank() && genre != "__default__") extraParams["genre"] = genre // the all-genres choice
        }
        viewModel.catalogRepository.fetchCatalog(
            addonBaseUrl = catalog.addonBaseUrl,
            addonId = catalog.addonId,
            addonName = catalog.addonName,
            catalogId = catalog.catalogId,
            catalogName = catalog.catalogName,
            type = catalog.type,
            skip = skip,
            pageSize = catalog.skipStep,
            extraArgs = extraParams,
            supportsSkip = catalog.supportsSkip,
            contentType = CatalogScreen.SEARCH,
        ).collect(CatalogPageCollector(viewModel, isInitial, current.discoverResults.size, requestedPage))
    }
}

/** Keeps [catalog] as the discover selection of the active profile, restored when discover opens again. */
class DiscoverSelectionTask(
    private val viewModel: SearchViewModel,
    private val catalog: DiscoverCatalog,
    continuation: Continuation<*>?,
    kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.discoverSelectionStore.dataStore.edit { it[DiscoverSelectionStore.selectionKey] = catalog.key }
    }
}
