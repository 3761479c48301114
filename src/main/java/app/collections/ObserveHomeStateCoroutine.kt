/*
 * Two suspend loops copy values from other flows into a CatalogRowsHolder's uiState, and each
 * keeps running until its coroutine is cancelled.
 */
package app.collections

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

suspend fun observeHomeState(viewModel: CatalogRowsHolder) {
    viewModel.homeStateHolder.homeState
        .distinctUntilChanged()
        .collect { homeState ->
            viewModel.uiState.update { it.copy(followLayoutHomeState = homeState) }
        }
}

suspend fun observeMovieWatchedStatus(viewModel: CatalogRowsHolder) {
    // The tab list is only a trigger: its value is dropped, but any change to the tabs recomputes
    // watched status, and collectLatest cancels an update still running when newer values arrive.
    combine(
        viewModel.watchedItemsRepository.observeWatchedKeys(),
        viewModel.catalogLoader.isLoading,
        viewModel.uiState.map { it.tabs }.distinctUntilChanged()
    ) { watchedKeys, isCatalogLoading, syncPulse ->
        Triple(watchedKeys, isCatalogLoading, syncPulse)
    }.collectLatest { (watchedKeys, isCatalogLoading, _) ->
        viewModel.updateMovieWatchedStatus(watchedKeys, isCatalogLoading)
    }
}
