@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home3

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

object FetchSource {
    /**
     * The compiled form of a fetch that [SuspendCallContinuation] calls: runs the source on the key; a resumed
     * frame (sign bit set) hands back its result.
     */
    @JvmStatic
    fun fetch(source: (suspend (Any?) -> Any?)?, key: Any?, continuation: Continuation<Any?>): Any? {
        if (continuation is SuspendCallContinuation && continuation.label and Int.MIN_VALUE != 0) return continuation.result
        val frame = SuspendCallContinuation(continuation as ContinuationImpl)
        frame.spilled0 = source
        frame.spilled1 = key
        return suspend { source!!(key) }.startCoroutineUninterceptedOrReturn(frame)
    }
}
