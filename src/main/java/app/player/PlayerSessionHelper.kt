package app.player

/** Steps of the player view model's session. */
object PlayerSessionHelper {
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
