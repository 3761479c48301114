@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** [TouchEventChannel.handleEvent] in the compiled form its frame ([CallContinuation]) resumes: a resumed frame hands back its result. */
internal fun TouchEventChannel.Companion.handleEvent(owner: TouchEventChannel, logic: n3_2?, event: e4_2?, continuation: Continuation<Any?>): Any? {
    if (continuation is CallContinuation && continuation.labelBits and Int.MIN_VALUE != 0) {
        return (continuation.result as Result<Any?>).getOrThrow()
    }
    return suspend { owner.handleEvent(logic!!, event!!) as Any? }
        .startCoroutineUninterceptedOrReturn(CallContinuation(owner, continuation as ContinuationImpl))
}
