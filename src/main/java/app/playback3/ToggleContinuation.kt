/*
 * Holds the suspended state of ChatSession.runAnimations. On each resume it stores the incoming
 * result, sets the sign bit of label to mark re-entry, and calls runAnimations again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ToggleContinuation(
    val controller: ChatSession,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var value: Result<Any?>? = null
    var label: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.value = value
        this.label = this.label or Int.MIN_VALUE
        return ChatSession.runAnimations(this.controller, this as Continuation<Unit>)
    }
}
