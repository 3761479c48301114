/*
 * Holds the saved state of a suspended AudioRouteHandler.route call. On resume it stores the
 * Result wrapper, sets the sign bit of label to mark a resume, and calls route again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.player

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var trackInfo: TrackInfo? = null
    var session: PlayerViewModel2? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return AudioRouteHandler.route(null, this)
    }
}
