package app.player

import kotlinx.coroutines.Job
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
    val uiState: MutableStateFlow<PostPlayRecommendationUiState> get() = mutableState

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

    /** The running load of one recommendation (CountdownResetAction mode 0 clears it when done). */
    var loadJob: Job? = null

    /** Each shown recommendation's trailer job by index; a trailer plays while its job runs. */
    val jobsByIndex: MutableMap<Int, Job> = mutableMapOf()

    /** Whether the card plays a title's trailer by itself. */
    var isTrailerEnabled: Boolean = false

    /** The title that just ended, which the card's titles follow. */
    var currentTitle: String? = null

    /** The titles a recommendation at [index] is picked from: the offered ones, when [index] is among them. */
    suspend fun loadRecommendationSource(index: Int): List<PostPlayRecommendation>? =
        mutableState.value.recommendations.takeIf { index in it.indices }

    /** The recommendation at [index] of [source] (the card names it after [title]). */
    fun buildRecommendation(index: Int, source: List<PostPlayRecommendation>, title: String): PostPlayRecommendation? =
        source.getOrNull(index)

    /** Shows [index] of [source] on the card. */
    fun applyRecommendation(index: Int, source: List<PostPlayRecommendation>, title: String) {
        mutableState.update { it.copy(recommendations = source, recommendationIndex = index) }
    }

    /** Plays the shown title's trailer on the card. */
    fun playTrailer() {
        mutableState.update { it.copy(isTrailerPlaying = true, hasAutoPlayedTrailer = true) }
    }

    /** The trailer ended (or was stopped): the card shows the title again. */
    fun onTrailerEnded() {
        mutableState.update { it.copy(isTrailerPlaying = false, isLoadingTrailer = false) }
    }

    /** The countdown ran out: the shown title plays by itself. */
    fun onCountdownFinished() {
        mutableState.update { it.copy(countdownSeconds = null, isCountdownFinished = true) }
    }
}

/** The first commit's name for the post-play controller. */
typealias ItemBatch = PostPlayController
