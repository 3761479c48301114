package app.sync

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The owner of the sync frames FetchContinuation (run) and ItemLoopContinuation (step); pick: each hands on to the suspend step it is made with. */
class ClearPointerLambda(private val fetch: suspend (Int, Int, Boolean) -> Any?, private val loop: suspend (Int) -> Any?) {
    fun run(offset: Int, limit: Int, force: Boolean, continuation: Continuation<Any?>): Any? =
        suspend { fetch(offset, limit, force) }.startCoroutineUninterceptedOrReturn(continuation)

    fun step(index: Int, continuation: Continuation<Any?>): Any? =
        suspend { loop(index) }.startCoroutineUninterceptedOrReturn(continuation)
}
