package app.ui.detail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState

import app.player.EpisodeRowLambda
import app.ui.SettingsSectionContent

/**
 * Populates the comments LazyRow.
 * Appends a loading item while more comments are expected.
 */
public class CommentsLazyRowContent(
    public val comments: List<Any?>,
    public val hasMoreComments: Boolean,
    public val expandedReplies: Map<Any?, Any?>,
    public val onReplyClick: b2.z_2,
    public val nextCursor: Long?,
    public val isCommentsExpanded: Boolean,
    public val onLikeClick: b2.z_2,
    public val onDeleteClick: w1.q_2,
    public val loadingState: MutableState<Any?>,
    public val listState: l0.f_2,
    public val onLoadMore: (Any?) -> Unit,
    public val emptyState: MutableState<Any?>,
) : (LazyListScope) -> Unit {
    /**
     * One item is built per comment, keyed by MappingFunction(7), and the loading item comes after
     * them.
     */
    override fun invoke(lazyRow: LazyListScope) {
        lazyRow.items(
                items = comments,
                key = MappingFunction(7)
        ) { comment ->
            SettingsSectionContent(
                    comment,
                    expandedReplies,
                    onReplyClick,
                    nextCursor,
                    isCommentsExpanded,
                    onLikeClick,
                    onDeleteClick,
                    loadingState,
                    listState,
                    onLoadMore,
                    emptyState,
            )
        }
        if (hasMoreComments) {
            // The fixed key must not equal any comment key, because lazy list keys have to be
            // unique.
            lazyRow.item(key = "loading_more_comments") {
                EpisodeRowLambda(listState)
            }
        }
    }
}
