/*
 * Suspend lambda that calls TrackSelectionReset.reset, writes positionMs into uiState when it is
 * positive, then calls AccountSource.load with the view model's current source and extras,
 * forwarding fromUser.
 */
package app.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class UpdateDurationLambda(
    val viewModel: PlayerViewModel,
    val positionMs: Long,
    val fromUser: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
            TrackSelectionReset.reset(viewModel, false)
            // A position of zero or below leaves currentPositionMs unchanged.
            if (positionMs > 0L) {
                viewModel.uiState.update { it.copy(currentPositionMs = positionMs) }
            }
            AccountSource.load(
                viewModel,
                viewModel.currentSource,
                viewModel.currentSourceExtras,
                fromUser = fromUser
            )
        }
}
