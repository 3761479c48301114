package app.playback2

/** One page of Trakt comments with its paging counts. */
data class CommentsPage(
    val items: List<com.sysalin.tv.domain.model.TraktCommentReview>,
    val currentPage: Int,
    val pageCount: Int,
    val itemCount: Int
) {
    /**
     * The printed name is TraktCommentsPage, not the class name.
     */
    override fun toString(): String =
        "TraktCommentsPage(items=$items, currentPage=$currentPage, pageCount=$pageCount, itemCount=$itemCount)"
}
