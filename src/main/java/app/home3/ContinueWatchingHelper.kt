package app.home3

import com.sysalin.tv.domain.model.WatchProgress

object ContinueWatchingHelper {
    /**
     * Whether [progress] makes a continue-watching card, as [HomeViewModel.loadContinueWatching] picks them: a
     * partly watched item, or a series episode watched through (its next episode), unless the item was removed.
     */
    @JvmStatic
    fun handleWatchProgress(viewModel: HomeViewModel, progress: WatchProgress): Boolean =
        progress.contentId !in viewModel.removedContinueWatchingIds &&
            (progress.isInProgress() || (progress.isCompleted() && progress.season != null && progress.episode != null))
}
