/*
 * Suspended frame for DelayedRequestHandler.process, holding only the result and two label ints.
 * invokeSuspend records the outcome, sets the resume bit and re-enters process with 0 and this
 * frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ScopedContinuation(
    @JvmField val owner: DelayedRequestHandler,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField var result: Result<Any?>? = null
    /**
     * Kept separate from labelBits; it is 0 for a fresh frame.
     */
    @JvmField var label = 0
    @JvmField var labelBits = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks a resumed call for the owner's state machine
        this.labelBits = labelBits or Int.MIN_VALUE
        return owner.process(0, this)
    }
}
