package app.profile

import app.ui.AnimeSkipViewModel
import app.ui.detail.DetailViewModel
import app.ui4.BooleanStateHolder
import kotlinx.coroutines.flow.update

suspend fun setAnimeSkipBusy(viewModel: AnimeSkipViewModel, busy: Boolean) {
    viewModel.busyState.update { busy }
}

suspend fun setDetailLoading(viewModel: DetailViewModel, loading: Boolean) {
    // Keeps the same state object when the flag already matches, so no copy is made.
    viewModel.mutableUiState.update { state -> if (state.isLoading == loading) state else state.copy(isLoading = loading) }
}

/**
 * Enabling only ensures the cache is loaded; disabling invalidates it.
 */
suspend fun setCastCardCache(castCard: CastCardKt, enabled: Boolean) {
    if (enabled) {
        castCard.cache.ensureLoaded()
    } else {
        castCard.cache.invalidateCache()
    }
}

// Raises the holder's flag only when it has not been set already; a missing holder is ignored.
suspend fun raiseFlagUnlessSet(holder: BooleanStateHolder?, alreadySet: Boolean) {
    if (!alreadySet) {
        holder?.state?.value = true
    }
}
