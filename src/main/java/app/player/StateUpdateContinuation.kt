/*
 * Continuation object for PlayerSessionHelper.resolveStream that keeps its view models, URL,
 * pending value and latest result across suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of PlayerSessionHelper.resolveStream between resumptions.
internal class StateUpdateContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var stateHolder: PlayerViewModel? = null
    var streamUrl: String? = null
    var pendingValue: Any? = null
    var target: PlayerViewModel? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // resolveStream is re-entered with null arguments and this object. The sign bit set on
        // label marks the re-entry as a resumption.
        label = label or Int.MIN_VALUE
        return PlayerSessionHelper.resolveStream(null, null, null, this)
    }
}
