/*
 * Continuation that, when resumed, calls owner.f again; a suspension marker passes through
 * unchanged, and any other value is returned wrapped in Result.success.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResultContinuation(private val owner: ActionContinuationAlt, impl: Continuation<Any?>?) : ContinuationImpl(impl) {
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val o = owner.f(null, this)
        if (o === COROUTINE_SUSPENDED) return o
        return Result.success(o)
    }
}
