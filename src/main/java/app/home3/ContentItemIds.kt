package app.home3

/** The title id of a continue-watching entry. */
fun ContentItem.itemId(): String = when (this) {
    is InProgressItem -> progress.contentId
    is NextUpItem -> info.contentId
}
