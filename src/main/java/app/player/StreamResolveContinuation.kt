/*
 * Resumes a suspended StreamResolver.resolveStream call. On each resume, invokeSuspend stores the
 * outcome in result and calls resolveStream again with this object. The label and slots of this
 * object, typed as a PlayerViewModel2, a Stream and two untyped values, carry state between
 * suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import com.sysalin.tv.domain.model.Stream
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StreamResolveContinuation(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    @JvmField var `L$0`: PlayerViewModel2? = null
    @JvmField var `L$1`: Stream? = null
    @JvmField var `L$2`: Any? = null
    @JvmField var `L$3`: Any? = null
    @JvmField var result: Any? = null

    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the call as resumed so the state machine continues where it suspended.
        label = label or Int.MIN_VALUE
        return StreamResolver.resolveStream(null, null, null, null, this)
    }
}
