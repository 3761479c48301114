@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.sysalin.tv.data.local

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the result and label across a suspension of the owner's call, so continueWith can resume
 * at the right step.
 */
internal class SuspendCallContinuation(
    private val owner: CastCardKt,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the owner's state machine that this is a resumed call.
        this.label = this.label or Int.MIN_VALUE
        return owner.continueWith(this)
    }
}
