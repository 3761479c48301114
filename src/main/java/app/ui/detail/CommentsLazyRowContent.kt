/*
 * Fills a lazy row with one item per comment and, when hasMoreComments is true, one trailing item
 * after them. Each comment's key comes from MappingFunction(7) applied to that comment. Every
 * comment item is drawn by one SettingsSectionContent, which gets the whole comment list together
 * with the callbacks and the shared state objects.
 */
package app.ui.detail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import app.data.youtube.MappingFunction
import app.player.EpisodeRowLambda
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.TraktCommentReview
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
    override fun invoke(lazyRow: LazyListScope) {
        // The arguments are count, key, content type and item content. The content type is null
        // for every item. The !! makes the key lambda throw if the mapping returns null for a
        // comment. Compose needs keys that are unique within the list, so two comments that map to
        // the same key fail.
        lazyRow.items(
                comments.size,
                { index: Int -> MappingFunction(7)(comments[index])!! },
                { null },
                composableLambdaInstance(0, true, SettingsSectionContent(
                    comments as List<TraktCommentReview>,
                    expandedReplies as Map<Long, FocusRequester>,
                    onReplyClick,
                    nextCursor,
                    isCommentsExpanded,
                    onLikeClick,
                    onDeleteClick,
                    loadingState,
                    listState,
                    onLoadMore,
                    emptyState,
            )) as @Composable LazyItemScope.(Int) -> Unit,
        )
        // The trailing item exists only while hasMoreComments is true, so it disappears as soon as
        // the flag turns false.
        if (hasMoreComments) {
            // The fixed key gives this item a stable identity across recompositions, and it must
            // not collide with any key produced for a comment.
            lazyRow.item(key = "loading_more_comments") {
                EpisodeRowLambda(listState)
            }
        }
    }
}
