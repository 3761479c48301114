package app.home3

import com.sysalin.tv.domain.model.MetaPreview
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * The movie half of the poster dialog's watched toggle ([WatchToggleAction]): stores the opposite
 * of the watched state shown for [contentKey], shows the stored state, and ends the pending mark
 * either way (a failed write leaves the shown state as it was). [completion] and [kind] are what
 * the dialog passes (null and 0).
 */
class MarkMovieWatchedWork(
    val viewModel: HomeViewModel,
    val contentKey: String,
    val item: MetaPreview,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val watched = viewModel.uiState.value.watchedItems[contentKey] == true
        val written = viewModel.tryWriteWatched(item, !watched)
        viewModel.uiState.update {
            it.copy(
                watchedItems = if (written) it.watchedItems + (contentKey to !watched) else it.watchedItems,
                pendingWatchedKeys = it.pendingWatchedKeys - contentKey,
            )
        }
    }
}
