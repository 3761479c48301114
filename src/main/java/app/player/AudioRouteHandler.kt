package app.player

import kotlin.coroutines.Continuation

/** Routes the stream's audio track to its output ([AudioRoute]). */
object AudioRouteHandler {
    /**
     * The route of [trackInfo]'s audio in the compiled form its frame ([SuspendContinuation])
     * resumes: a resumed frame (sign bit of its label set) hands back its result; a first call
     * answers the default route (no passthrough), as no file tells another rule.
     */
    @Suppress("UNUSED_PARAMETER")
    fun route(trackInfo: TrackInfo?, continuation: Continuation<Any?>): Any? {
        if (continuation is SuspendContinuation && continuation.label and Int.MIN_VALUE != 0) {
            val resumed = continuation.result
            return if (resumed is Result<*>) resumed.getOrThrow() else resumed
        }
        return AudioRoute()
    }
}
