package app.player

import app.library.ActionDto
import app.library.DispatchRequest
import app.library.MediaIdsDto

internal suspend fun dispatchPause(viewModel: PlayerViewModel2, progress: Float, request: MediaIdsDto) {
    logPlaybackEvent(viewModel, "pause_dispatching", "progress=$progress")
    val results = viewModel.actionDispatcher.dispatch(ActionDto.PAUSE, DispatchRequest(request, progress))
    // Every entry returned by dispatch is logged by its service id under failures; none logs as
    // [].
    logPlaybackEvent(viewModel, "pause_dispatched", "progress=$progress failures=${results.map { it.service().id }}")
}

internal suspend fun dispatchStop(viewModel: PlayerViewModel2, progress: Float, request: MediaIdsDto) {
    logPlaybackEvent(viewModel, "stop_dispatching", "progress=$progress")
    val results = viewModel.actionDispatcher.dispatch(ActionDto.STOP, DispatchRequest(request, progress))
    logPlaybackEvent(viewModel, "stop_dispatched", "progress=$progress failures=${results.map { it.service().id }}")
}
