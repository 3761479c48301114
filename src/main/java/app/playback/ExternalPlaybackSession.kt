package app.playback

/**
 * The title an external player was launched for: what the tracker saves the returned position
 * against.
 */
data class ExternalPlaybackSession(
    val contentId: String,
    val contentType: String,
    val title: String,
    val poster: String? = null,
    val background: String? = null,
    val logo: String? = null,
    val videoId: String,
    val season: Int? = null,
    val episode: Int? = null,
    val episodeTitle: String? = null,
)
