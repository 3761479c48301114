package app.player

import kotlin.coroutines.Continuation

/** Restores a player session's stream where it stood (ResumeStateContinuation's frame re-enters it in compiled form). */
object ResumeState {
    /**
     * Starts [vm]'s stream again at its saved position; it does not suspend, so a resumed frame ([vm] null) has
     * nothing left to do. The other arguments, whose use no file tells, are kept unused.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun restore(vm: Any?, url: Any?, headers: Any?, position: Any?, flag: Boolean, extra: Any?, continuation: Continuation<Any?>): Any? {
        val session = (vm as? PlayerViewModel)?.playbackSession ?: vm as? PlayerViewModel2 ?: return Unit
        PlaybackStarter.startPlayback(session, session.streamUrl, session.streamHeaders, true)
        return Unit
    }
}
