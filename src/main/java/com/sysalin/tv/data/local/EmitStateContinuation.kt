/*
 * Holds the resumable state of CallbackAdapter.emit. When resumed, it records the outcome, marks
 * the label and calls owner.emit with null and itself, so emit can continue from its saved label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.sysalin.tv.data.local

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class EmitStateContinuation(
    private val owner: CallbackAdapter,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    /**
     * Slots for values kept across a suspension of emit; their meaning is set by emit.
     */
    var spilledFirst: Any? = null
    var spilledSecond: Any? = null
    var spilledThird: Any? = null
    var spilledFourth: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells the owner's state machine that this is a resumed call.
        this.label = this.label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
