package app.player

/** Reads the play state of the player screen's session. */
object PlaybackTimeHelper {
    fun isPlaying(owner: PlayerViewModel): Boolean = owner.playbackSession.uiState.value.isPlaying

    suspend fun logSeekSource(viewModel: PlayerViewModel2, targetMs: Long) {
        BufferHelper.logEvent(viewModel, "SEEK", "target=${targetMs}ms")
    }
}
