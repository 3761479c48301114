/*
 * Carries a selected comment review as a CollectionEditorContent value, printed as
 * OnCommentSelected.
 */
package app.ui.detail

import com.sysalin.tv.domain.model.TraktCommentReview

data class CommentSelected(val review: TraktCommentReview) : CollectionEditorContent() {
    override fun toString(): String = "OnCommentSelected(review=$review)"
}
