@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

// The compiled forms of GuardedDensity's suspending members that the first commit's continuation
// frames call back into (DelegateContinuation, ResumeContinuation): a first call runs the member on
// a new frame; a resumed frame (sign bit of its label set) hands back the member's result.

/** [GuardedDensity.acquireMutex] in the compiled form its frame ([DelegateContinuation]) resumes. */
@Suppress("UNCHECKED_CAST")
internal fun GuardedDensity.acquireMutex(continuation: Continuation<Any?>): Any? {
    if (continuation is DelegateContinuation && continuation.labelBits and Int.MIN_VALUE != 0) {
        return (continuation.result as Result<Any?>).getOrThrow()
    }
    return suspend { acquireMutex() as Any? }
        .startCoroutineUninterceptedOrReturn(DelegateContinuation(this, continuation as ContinuationImpl))
}

/** [GuardedDensity.checkCancelled] in the compiled form its frame ([ResumeContinuation]) resumes. */
internal fun GuardedDensity.checkCancelled(continuation: Continuation<Any?>): Any? {
    if (continuation is ResumeContinuation && continuation.label and Int.MIN_VALUE != 0) {
        return continuation.result.getOrThrow()
    }
    return suspend { checkCancelled() as Any? }
        .startCoroutineUninterceptedOrReturn(ResumeContinuation(this, continuation as ContinuationImpl))
}
