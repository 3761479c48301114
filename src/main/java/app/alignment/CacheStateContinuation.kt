/*
 * Keeps the saved locals of SidecarRetimer.retime between suspensions. When resumed, it stores the
 * incoming result and sets the sign bit of state. It then calls retime again with nulls and this
 * object, and retime reads the saved fields back.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.alignment

import app.player.PlayerViewModel2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CacheStateContinuation(
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var owner: PlayerViewModel2? = null
    var key: String? = null
    var first: Any? = null
    var second: Any? = null
    var timestamp: Long = 0L
    var result: Result<Any?> = Result.success(null)
    var state: Int = 0

    override fun invokeSuspend(n: Result<Any?>): Any? {
        result = n
        state = state or Int.MIN_VALUE
        return SidecarRetimer.retime(null, null, null, this)
    }
}
