/*
 * Two suspend helpers send a PAUSE or STOP action with the playback progress through the view
 * model's actionDispatcher. Each logs one transition before the dispatch and one after it, with
 * the failures that were returned.
 */
package app.player

import app.library.ActionDto
import app.library.DispatchRequest
import app.library.MediaIdsDto

internal suspend fun dispatchPause(viewModel: PlayerViewModel2, progress: Float, request: MediaIdsDto) {
    PlayerStateReset.logTransition(viewModel, "pause_dispatching", "progress=$progress")
    // progress is widened to Double for DispatchRequest. The "dispatched" log is written only
    // after dispatchFailures returns.
    val results = viewModel.actionDispatcher.dispatchFailures(ActionDto.PAUSE, DispatchRequest(request, progress.toDouble()))
    PlayerStateReset.logTransition(viewModel, "pause_dispatched", "progress=$progress failures=${results}")
}

internal suspend fun dispatchStop(viewModel: PlayerViewModel2, progress: Float, request: MediaIdsDto) {
    PlayerStateReset.logTransition(viewModel, "stop_dispatching", "progress=$progress")
    val results = viewModel.actionDispatcher.dispatchFailures(ActionDto.STOP, DispatchRequest(request, progress.toDouble()))
    PlayerStateReset.logTransition(viewModel, "stop_dispatched", "progress=$progress failures=${results}")
}
