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

    /**
     * Starts [vm]'s stream again, picking up where it was, in the compiled form its frame
     * (ResumeContinuation) re-enters; it does not suspend, so a resumed frame ([vm] null) has
     * nothing left to do.
     */
    @JvmStatic
    fun start(vm: Any?, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        if (vm == null) return Unit
        val session = (vm as PlayerViewModel).playbackSession
        startPlayback(session, session.streamUrl, session.streamHeaders, true)
        return Unit
    }
}
