package app.player

/** Steps of the player view model's session. */
object PlayerSessionHelper {
    /** The playback issue reports saved in this run: the stream and the state it was in. */
    val savedReports = java.util.concurrent.CopyOnWriteArrayList<Pair<String, PlayerUiState>>()

    /** Saves an issue report of [session] (DataSyncLambda kind 0). */
    @JvmStatic
    fun save(vm: PlayerViewModel, session: PlayerViewModel2, details: PlayerUiState) {
        savedReports += session.streamUrl to details
    }

    /**
     * Plays [streamUrl] on [vm]'s session from the start with the session's headers, in the compiled
     * form its frame ([StateUpdateContinuation]) re-enters; it does not suspend, so a resumed frame
     * ([vm] null) has nothing left to do. [value], whose use no file tells, is kept unused.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun resolveStream(
        vm: PlayerViewModel?,
        streamUrl: String?,
        value: Any?,
        continuation: kotlin.coroutines.Continuation<Any?>,
    ): Any? {
        if (vm == null || streamUrl.isNullOrBlank()) return Unit
        val session = vm.playbackSession
        PlaybackStarter.startPlayback(session, streamUrl, session.streamHeaders, false)
        return Unit
    }
}
