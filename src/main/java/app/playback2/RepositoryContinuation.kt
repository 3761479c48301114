/*
 * Continuation that, when resumed, discards the incoming result and calls owner.m again with null
 * and itself as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RepositoryContinuation(private val owner: AddonRepositoryImpl, impl: Continuation<Any?>?) : ContinuationImpl(impl) {
    override fun invokeSuspend(result: Result<Any?>): Any? = owner.m(null, this)
}
