package app.player

/** Reads the play state of the player screen's session. */
object PlaybackTimeHelper {
    fun isPlaying(owner: PlayerViewModel): Boolean = owner.playbackSession.uiState.value.isPlaying

    suspend fun logSeekSource(viewModel: PlayerViewModel2, targetMs: Long) {
        BufferHelper.logEvent(viewModel, "SEEK", "target=${targetMs}ms")
    }

    /** ExoPlayer prefers the session's subtitle languages too, so a switch back keeps them. */
    fun applySubtitleLanguages(viewModel: PlayerViewModel2) {
        viewModel.player.trackSelectionParameters = viewModel.player.trackSelectionParameters.buildUpon()
            .setPreferredTextLanguages(*viewModel.subtitleLanguageList.toTypedArray()).build()
    }
}
