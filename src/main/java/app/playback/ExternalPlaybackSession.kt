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
    // The profile the progress is saved for (null: the active one) and the tracking provider the
    // title came from, both read when the progress is saved and scrobbled.
    val sourceIndex: Int? = null,
    val providerId: String? = null,
) {
    /** The episode title, under the name the progress saver reads it by. */
    val subtitle: String? get() = episodeTitle
}

/** The auto-next loader over the external player: the next file's title. */
data class AutoNextLoading(val title: String?)
