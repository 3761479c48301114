/*
 * Fetches one further page of comments for a meta and merges it into the UI state, setting
 * isLoadingMoreComments while the request runs. For episode content, the selected season and
 * episode pick the video whose comments are fetched. Each state update first checks that the meta
 * id still matches, so a result that arrives after the user has moved to another title is dropped.
 */
package app.ui.detail

import app.util.StringUtils
import com.sysalin.tv.domain.model.Meta
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

suspend fun DetailViewModel.loadMoreComments(
    meta: Meta,
    page: Int,
    autoSelect: Boolean,
    fromId: Long?,
    toId: Long?,
) {
    _uiState.update { current ->
        if (current.meta?.id != meta.id) current else current.copy(isLoadingMoreComments = true)
    }

    try {
        val state = _uiState.value
        val video = when (state.contentType) {
            ContentType2.EPISODE ->
                findEpisode(meta, state.selectedSeason, state.selectedEpisode)
            else -> null
        }

        val paginated = commentsSource.loadComments(
            meta = meta,
            sourceId = sourceId,
            sourceType = sourceType,
            episode = video,
            page = page,
            forceRefresh = false,
        )

        _uiState.update { current ->
            if (current.meta?.id != meta.id) current else {
                // Comments already in the list are filtered out by id, so a repeated page appends
                // nothing.
                val existingIds = current.comments.mapTo(mutableSetOf()) { it.id }
                val newComments = paginated.items.filter { it.id !in existingIds }
                // Page counters only grow, through maxOf. The first new comment becomes selected
                // only when autoSelect is set and the current selection's id equals both fromId
                // and toId.
                current.copy(
                    comments = current.comments + newComments,
                    currentCommentsPage = maxOf(current.currentCommentsPage, paginated.currentPage),
                    totalCommentsPages = maxOf(current.totalCommentsPages, paginated.pageCount),
                    selectedComment = if (
                        autoSelect &&
                        current.selectedComment?.id == fromId &&
                        current.selectedComment?.id == toId &&
                        newComments.isNotEmpty()
                    ) {
                        newComments.first()
                    } else {
                        current.selectedComment
                    },
                    isLoadingMoreComments = false,
                    commentsError = null,
                )
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that coroutine cancellation still propagates instead of
        // being logged as a failure.
        throw e
    } catch (e: Exception) {
        StringUtils.log("Failed to load more Trakt comments for ", meta.id, ": ", e.message, "MetaDetailsViewModel")
        _uiState.update { current ->
            if (current.meta?.id != meta.id) current else current.copy(isLoadingMoreComments = false)
        }
    }
}
