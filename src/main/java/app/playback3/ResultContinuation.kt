/*
 * Holds the suspended state of ChatSession.awaitNextFrame. On resume it stores the result, sets
 * the sign bit of label to mark re-entry, and calls awaitNextFrame again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResultContinuation(
    val controller: ChatSession,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Result<Any?>? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return ChatSession.awaitNextFrame(this.controller, this as Continuation<Unit>)
    }
}
