package app.player

import app.home3.HomeViewModel
import com.sysalin.tv.domain.model.MetaPreview
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * The series half of the home poster dialog's watched toggle (app.home3.WatchToggleAction), whose
 * shown state was already flipped: stores the series as watched when it [wasWatched] not, or takes
 * it out of the watched series; a failed write puts the shown state back. The pending mark of
 * [contentKey] ends either way. [completion] is what the dialog passes (null).
 */
class AvatarEntitlementEffect(
    val viewModel: HomeViewModel,
    val wasWatched: Boolean,
    val item: MetaPreview,
    val contentKey: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val written = viewModel.tryWriteWatched(item, !wasWatched)
        viewModel.uiState.update {
            it.copy(
                watchedItems = if (written) it.watchedItems else it.watchedItems + (contentKey to wasWatched),
                pendingWatchedKeys = it.pendingWatchedKeys - contentKey,
            )
        }
    }
}
