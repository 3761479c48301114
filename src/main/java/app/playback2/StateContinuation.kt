package app.playback2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateContinuation(private val owner: AccountRepository, impl: Continuation<Any?>?) : ContinuationImpl(impl) {
    override fun invokeSuspend(result: Any?): Any? = owner.I(null, null, this)
}
