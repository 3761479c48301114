/*
 * Decides, from the player and post-play recommendation states, whether to stop playback and hand
 * off to a prompt callback or a launch callback. A pending still-watching prompt is handled first
 * and is then cleared from the view model's state. Otherwise an end-of-playback prompt is shown
 * only when every local condition holds.
 */
package app.player

import androidx.compose.runtime.MutableState

class PlaybackPromptHandler(
    private val autoPlayEnabled: Boolean,
    private val controller: PlayerViewModel,
    private val forceShow: Boolean,
    private val playerState: MutableState<PlayerUiState>,
    private val watchingState: MutableState<PostPlayRecommendationUiState>,
    private val promptCallback: MutableState<((videoId: String?, seasonNumber: Int?, episodeNumber: Int?, postPlayPrompt: PromptType?) -> Unit)?>,
    private val launchCallback: MutableState<((videoId: String?, seasonNumber: Int?, episodeNumber: Int?, openEpisodeStreams: Boolean, bypassPostPlay: Boolean) -> Unit)>
) {
    fun run() {
        val prompt = playerState.value.pendingPlaybackPrompt
        // A local prompt needs playback ended without error, a next episode that is null or not
        // yet aired, no next recommendation to show, autoplay off and no pending prompt. Example:
        // ended cleanly with an aired next episode gives false.
        val shouldShowPrompt = if (playerState.value.isEnded && playerState.value.errorMessage == null) {
            val nextAction = playerState.value.nextEpisode
            val showLocalPrompt = if (nextAction == null || !nextAction.hasAired) {
                !watchingState.value.shouldShowNextRecommendation()
            } else {
                false
            }
            showLocalPrompt && !autoPlayEnabled && prompt == null
        } else {
            false
        }

        // The prompt callback is preferred; without it, the launch callback gets the media id, the
        // resolved dimension pair, forceShow and true.
        if (prompt == PromptType.StillWatchingPrompt) {
            controller.stopPlayback()
            val launch = promptCallback.value
            if (launch != null) {
                launch(null, null, null, PromptType.StillWatchingPrompt)
            } else {
                val dims = PlaybackOverlay.resolveVideoDimensions(playerState.value, true)
                launchCallback.value(controller.viewModel.mediaId, dims.first, dims.second, forceShow, true)
            }
            // Retries compareAndSet until pendingPlaybackPrompt is cleared without overwriting
            // concurrent state changes, so the same prompt is not handled again.
            val uiState = controller.viewModel.uiState
            do {
                val prev = uiState.value
            } while (!uiState.compareAndSet(prev, prev.copy(pendingPlaybackPrompt = null)))
        } else if (shouldShowPrompt) {
            controller.stopPlayback()
            // An episode that has aired is only offered when its release is known or it is not marked unavailable
            val usable = playerState.value.nextEpisode?.takeIf { episode ->
                episode.hasAired && (!episode.released.isNullOrBlank() || episode.available != false)
            }
            val launch = promptCallback.value
            if (launch != null) {
                launch(usable?.videoId, usable?.season, usable?.episode, null)
            } else {
                val dims = PlaybackOverlay.resolveVideoDimensions(playerState.value, true)
                launchCallback.value(controller.viewModel.mediaId, dims.first, dims.second, forceShow, true)
            }
        }
    }
}
