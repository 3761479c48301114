package app.home3

/**
 * Home event asking to remove an entry from Continue Watching.
 */
internal data class OnRemoveContinueWatching(
    val contentId: String,
    val season: Int?,
    val episode: Int?,
    val isNextUp: Boolean,
) : HomeEvent()
