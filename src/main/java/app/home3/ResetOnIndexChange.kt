/*
 * Flow collector that acts each time the emitted number differs from the last one kept in the
 * shared IntRef. It then drops HomeViewModel's catalog, meta, artwork and other caches along with
 * the home state, and reloads for that number. Equal repeats do nothing.
 */
package app.home3

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlin.jvm.internal.Ref

class ResetOnIndexChange(
    private val lastIndex: Ref.IntRef,
    private val viewModel: HomeViewModel
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // With lastIndex at 0 and emissions 0, 1, 1, only the first 1 triggers a reset, and
        // lastIndex becomes 1.
        if (value != lastIndex.element) {
            lastIndex.element = value
            viewModel.refreshJob?.cancel()
            viewModel.refreshJob = null
            viewModel.loadedCatalogKeys.clear()
            viewModel.loadingCatalogKeys.clear()
            viewModel.failedCatalogKeys.clear()
            viewModel.rowCache.clear()
            viewModel.catalogItemCache.clear()
            viewModel.heroItemCache.clear()
            viewModel.metaCache.clear()
            viewModel.expandedRowKeys.clear()
            viewModel.trailerCache.clear()
            viewModel.artworkCache.clear()
            viewModel.logoCache.clear()
            viewModel.cwNextUpResolutionCache.clear()
            viewModel.cachedCatalogKeys = emptySet()
            viewModel.cachedCatalogMap = emptyMap()
            // Hero items are emptied and isInitialLoad is set before refreshHome runs.
            viewModel.uiState.update { it.copy(heroItems = emptyList(), isInitialLoad = true) }
            viewModel.uiState.update { it.copy(homeSections = emptyList()) }
            viewModel.focusState.value = HomeScreenFocusState()
            viewModel.isRefreshing.value = false
            viewModel.refreshHome()
            val holder = viewModel.watchedSeriesStateHolder
            // Watched ids and progress are cleared before loadForProfile is called with the new
            // value.
            holder.watchedIdsState.value = emptySet()
            holder.watchedProgress = emptyMap()
            viewModel.watchedSeriesStateHolder.loadForProfile(value)
            viewModel.itemProgress.value = emptyMap()
            viewModel.uiState.update { it.copy(watchedItems = emptyMap()) }
            viewModel.uiState.update { it.copy(libraryStatus = emptyMap()) }
        }
    }
}
