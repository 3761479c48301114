package app.player

/**
 * One title the post-play card offers at the end of playback (the next episode, or a
 * recommendation): [PostPlayRecommendationContent] plays it or opens its details,
 * [AnimatedRecommendationContent] shows its [logo] or [title]. [videoId], [season] and
 * [episode] name the episode to open; [trailerUrl] is the trailer the card can play first.
 */
data class PostPlayRecommendation(
    val videoId: String,
    val title: String,
    val logo: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val trailerUrl: String? = null,
    /** The PrivaVia ratings and the trailer's stream URLs (video, audio) the card is given (CompletionHandler kinds 6, 7). */
    val privaViaRatings: com.sysalin.tv.domain.model.PrivaViaRatings? = null,
    val primaryArtworkUrl: String? = null,
    val secondaryArtworkUrl: String? = null,
) {
    /** Whether the card shows the trailer button for this title. */
    fun hasTrailer(): Boolean = !trailerUrl.isNullOrBlank()
}
