@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateContinuation(private val owner: AccountRepository, impl: Continuation<Any?>?) : ContinuationImpl(impl) {
    override fun invokeSuspend(result: Result<Any?>): Any? = owner.I(null, null, this)
}
