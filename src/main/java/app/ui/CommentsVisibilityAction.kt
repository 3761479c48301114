/*
 * Runs one of two suspend actions for a TraktViewModel, chosen by mode. Mode 0 fetches stats with
 * the loading flag raised. Any other mode stores the comments visibility flag on the list store's
 * IO dispatcher, then updates the state with a localized status message. The instance is itself
 * the suspend function, and it ignores the scope it receives.
 */
package app.ui

import app.common.CommentsStoreWrite
import com.sysalin.livetv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class CommentsVisibilityAction(val owner: TraktViewModel, val enabled: Boolean, val mode: Int) : suspend (CoroutineScope) -> Unit {
    constructor(owner: TraktViewModel, enabled: Boolean, @Suppress("UNUSED_PARAMETER") completion: Any?, mode: Int) : this(owner, enabled, mode)


    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> runShow()
            else -> runToggle()
        }
    }

    suspend fun runToggle() {
        val listStore = owner.listStore
        // withContext suspends until the write finishes, so the state update below happens only
        // after the flag is stored.
        withContext(listStore.ioDispatcher, CommentsStoreWrite(listStore, enabled, null, 3))
        val state = owner.updateState
        val context = owner.context
        state.update {
            it.copy(
                commentsVisible = enabled,
                statusMessage = if (enabled) context.getString(R.string.trakt_comments_now_shown) else context.getString(R.string.trakt_comments_now_hidden),
            )
        }
    }

    suspend fun runShow() {
        val state = owner.updateState
        // The loading flag is raised before the fetch, so the loading state covers the whole
        // request.
        state.update { it.copy(commentsLoading = true) }
        val stats = owner.traktRepository.fetchStats(enabled)
        // Keep the previous stats when the fetch returns nothing
        state.update { it.copy(commentsLoading = false, stats = stats ?: it.stats) }
    }
}
