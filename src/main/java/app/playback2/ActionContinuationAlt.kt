package app.playback2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The suspend action [ResultContinuation] resumes, in compiled form: [f] runs [action] with its argument. */
class ActionContinuationAlt(private val action: suspend (Any?) -> Any?) {
    fun f(value: Any?, continuation: Continuation<Any?>): Any? = action.startCoroutineUninterceptedOrReturn(value, continuation)
}
