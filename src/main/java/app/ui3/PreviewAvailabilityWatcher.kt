/*
 * Two suspend helpers that write results back into shared view model and repository state.
 * awaitRefresh ends a pending refresh in the session: it either shows the content and restores
 * focus at once, or reloads the state with a time limit and then marks focus as restored.
 * checkPreview resolves a preview item, looks up whether it is in the library and whether it is
 * watched, and stores everything in the repository's UI state and selected item.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import app.flow.WatchProgressRepository
import app.ui.library.DetailRepository
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull
import retry.FocusRequester2

internal object PreviewAvailabilityWatcher {
    suspend fun awaitRefresh(
        viewModel: ChannelViewModel,
        isContentVisible: MutableState<Boolean>,
        restoreFocusRequester: FocusRequester2,
        hasRestoredFocus: MutableState<Boolean>
    ) {
        delay(150)
        val wasRefreshing = viewModel.session.isRefreshing
        viewModel.session.isRefreshing = false
        // hasPendingChanges is read before it is cleared, and only while a refresh was running;
        // otherwise it counts as false.
        val hadPendingChanges = if (wasRefreshing) viewModel.session.hasPendingChanges else false
        if (wasRefreshing) {
            viewModel.session.hasPendingChanges = false
        }
        // A running refresh with no pending changes needs no reload. The content is shown and
        // focus is requested straight away, and runCatching swallows a failed focus request.
        if (wasRefreshing && !hadPendingChanges) {
            ContentStateUtils.setVisibleState(isContentVisible, viewModel.settings.value.browseByChannelName)
            runCatching { restoreFocusRequester.requestFocus() }
            return
        }
        // The result is null if loading takes longer than 10000 ms, and then no default group is
        // selected.
        val loadResult = withTimeoutOrNull(10000) {
            RefreshCoroutine(viewModel = viewModel, type = 5)(this) as LiveTvUiState
        }
        // The default group is chosen only on a fresh load, and only when rememberLastGroup is
        // off.
        if (!wasRefreshing && !viewModel.settings.value.rememberLastGroup && loadResult != null) {
            viewModel.selectGroup(loadResult.defaultGroupId)
        }
        delay(100)
        hasRestoredFocus.value = true
    }

    suspend fun checkPreview(
        repository: DetailRepository,
        item: MetaPreview,
        baseUrl: String?
    ) {
        val resolvedItem = repository.resolvePreview(item)
        val isSeries = resolvedItem.apiType.equals("series", ignoreCase = true) ||
            resolvedItem.apiType.equals("tv", ignoreCase = true) ||
            resolvedItem.apiType.equals("anime", ignoreCase = true)
        val isInLibrary = runCatching {
            repository.libraryRepository.observeItemMembership(resolvedItem.id, resolvedItem.apiType).first()
        }.onFailure { if (it is CancellationException) throw it }.getOrDefault(false)
        // The types series, tv and anime, in any case, are checked against the watched-series ids.
        // Other items query watch progress by id and imdbId.
        val isWatched = if (isSeries) {
            resolvedItem.id in repository.watchedSeries.ids.value
        } else {
            runCatching {
                WatchProgressRepository.observeWatched(
                    repository.watchProgressRepository,
                    resolvedItem.id,
                    resolvedItem.imdbId
                ).first()
            }.onFailure { if (it is CancellationException) throw it }.getOrDefault(false)
        }
        // Both pending flags are cleared in the same update that stores the results.
        repository.uiState.update { state ->
            state.copy(
                target = resolvedItem,
                originalItemId = item.id,
                addonBaseUrl = baseUrl.orEmpty(),
                isInLibrary = isInLibrary,
                isWatched = isWatched,
                isLibraryPending = false,
                isWatchedPending = false
            )
        }
        repository.selectedItem.value = resolvedItem
    }
}
