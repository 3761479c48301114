/*
 * Runs one of three player actions chosen by variant: 0 hides the notice, 1 restores track
 * selection, and any other value clears the selection and reloads the view model's stream with its
 * headers.
 */
package app.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class PlayerStateLambda(
    private val viewModel: PlayerViewModel,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = viewModel
        when (variant) {
            0 -> {
                viewModel.uiState.update { it.copy(isNoticeVisible = false) }
            }
            1 -> {
                TrackSelectionReset.restoreSelection(viewModel, false)
            }
            else -> {
                TrackSelectionReset.clearSelection(viewModel)
                AccountSource.loadStream(viewModel, viewModel.streamUrl, viewModel.streamHeaders)
            }
        }
    }
}
