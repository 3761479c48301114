package app.player

/**
 * The post-play card's primary button: in details mode it opens the title's details
 * ([onRecommendationSelected]), else it plays the title ([onPlay]).
 */
class PrimaryActionClick(
    private val showDetails: Boolean,
    private val onPlay: (PostPlayRecommendation) -> Unit,
    private val recommendation: PostPlayRecommendation,
    private val onRecommendationSelected: (PostPlayRecommendation) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (showDetails) onRecommendationSelected(recommendation) else onPlay(recommendation)
    }
}
