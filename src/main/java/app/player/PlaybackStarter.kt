package app.player

/** Starts the session's stream on its ExoPlayer. */
object PlaybackStarter {
    /**
     * With [resume], playback picks up at the position the session last showed; otherwise it
     * starts from the beginning.
     */
    @JvmStatic
    fun startPlayback(session: PlayerViewModel2, url: String, headers: Map<String, String>, resume: Boolean) {
        val position = if (resume) session.uiState.value.currentPositionMs else 0L
        session.startPlayback(url, headers, position)
    }
}
