package app.player

/**
 * The post-play card's state: the [recommendations] offered when playback ends and the one shown
 * ([recommendationIndex]; previous/next move it), the trailer's state (loading, playing, already
 * played once by itself) and the countdown before the shown title plays by itself
 * ([countdownSeconds] while it runs, [isCountdownFinished] once it ran out).
 */
data class PostPlayRecommendationUiState(
    val recommendations: List<PostPlayRecommendation> = emptyList(),
    val recommendationIndex: Int = 0,
    val isLoadingRecommendation: Boolean = false,
    val countdownSeconds: Int? = null,
    val isCountdownFinished: Boolean = false,
    val isLoadingTrailer: Boolean = false,
    val isTrailerPlaying: Boolean = false,
    val hasAutoPlayedTrailer: Boolean = false,
    val recommendation: PostPlayRecommendation? = null,
) {
    /** How many titles the card offers (previous/next show only for more than one). */
    val recommendationCount: Int get() = recommendations.size

    /** The title shown now, if any. */
    val current: PostPlayRecommendation? get() = recommendations.getOrNull(recommendationIndex)

    /** Whether the card has a title to offer (PlaybackPromptHandler leaves the end to it then). */
    fun shouldShowNextRecommendation(): Boolean = current != null

    /** Whether next can move past the shown title. */
    fun hasNextRecommendation(): Boolean = !isLoadingRecommendation && recommendationIndex < recommendationCount - 1
}
