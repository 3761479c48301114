@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import app.privavia.ForwardingFlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation2(private val target: ForwardingFlowCollector, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    /**
     * Resumes the suspended emit; its saved state lives in this continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? = target.emit(null, this)
}
