/*
 * Continuation that, when resumed, ignores the result value and calls AccountRepository.b again
 * with false and itself as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class MutexContinuation(private val owner: AccountRepository, impl: Continuation<Any?>?) : ContinuationImpl(impl) {
    override fun invokeSuspend(result: Result<Any?>): Any? = AccountRepository.b(owner, false, this)
}
