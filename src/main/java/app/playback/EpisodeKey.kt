package app.playback

/**
 * The episode the player asks about: which profile plays which title, the season and episode it
 * plays (null when unknown), and the video id the player holds for it.
 */
data class EpisodeKey(
    val profileId: Int,
    val contentId: String,
    val contentType: String,
    val season: Int?,
    val episode: Int?,
    val preferredVideoId: String? = null,
    // The playlist place and artwork of the playing item, read by AutoNextAdvance.
    val playlistIndex: Int = 0,
    val title: String? = null,
    val poster: String? = null,
    val logo: String? = null,
    val backdrop: String? = null,
) {
    companion object {
        /** The name an external player shows for [key]: its title, with "S1E2" for an episode. */
        fun label(key: EpisodeKey): String {
            val episode = if (key.season != null && key.episode != null) "S${key.season}E${key.episode}" else null
            return listOfNotNull(key.title?.takeIf { it.isNotBlank() }, episode).joinToString(" ")
        }
    }
}

/**
 * Which episode plays: [matched] when one was found (its ids may still be null when a shuffle
 * found nothing to pick), [shuffled] when shuffle chose it. [NONE] is no match, [UNAVAILABLE] an
 * episode that exists but is not out or not available.
 */
data class EpisodeMeta(
    val matched: Boolean,
    val videoId: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val shuffled: Boolean = false,
    val unavailable: Boolean = false,
) {
    companion object {
        @JvmField
        val NONE = EpisodeMeta(matched = false)

        @JvmField
        val UNAVAILABLE = EpisodeMeta(matched = false, unavailable = true)
    }
}
