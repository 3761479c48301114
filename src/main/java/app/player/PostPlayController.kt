package app.player

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * The player view model's post-play part (PlayerViewModel.postPlay): the titles the post-play
 * card offers when playback ends and the one shown; previous/next move through them
 * (BoundActionInvoker kinds 6 and 2: moveRecommendation(-1) / (1)).
 */
class PostPlayController {
    private val mutableState = MutableStateFlow(PostPlayRecommendationUiState())

    /** The card's state, read by the player screen. */
    val uiState: StateFlow<PostPlayRecommendationUiState> get() = mutableState

    /** Offers [recommendations] (the next episode first); the first one is shown. */
    fun offer(recommendations: List<PostPlayRecommendation>) {
        if (mutableState.value.recommendations == recommendations) return
        mutableState.value = PostPlayRecommendationUiState(recommendations = recommendations)
    }

    /** Takes the card away: no title is offered until [offer] is called again. */
    fun dismiss() {
        mutableState.value = PostPlayRecommendationUiState()
    }

    /** Shows the title [delta] places on (−1 previous, 1 next), within the offered ones. */
    fun moveRecommendation(delta: Int) {
        mutableState.update { state ->
            val index = (state.recommendationIndex + delta).coerceIn(0, maxOf(0, state.recommendationCount - 1))
            state.copy(recommendationIndex = index)
        }
    }
}
