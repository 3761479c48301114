package app.player

/** Reloads of the current stream through the session's start, at the position shown. */
object AccountSource {
    fun loadStream(viewModel: PlayerViewModel, url: String, headers: Map<String, String>) =
        viewModel.playbackSession.startPlayback(url, headers, viewModel.uiState.value.currentPositionMs)

    fun load(viewModel: PlayerViewModel, source: String, extras: Map<String, String>, fromUser: Boolean) =
        loadStream(viewModel, source, extras)
}
