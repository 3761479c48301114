/*
 * Resumes a suspended PlaybackSettings.load call: it stores the result, flags stateBits and calls
 * load again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendingContinuation(val delegate: PlaybackSettings, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var result: Any? = null
    var stateBits = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Int.MIN_VALUE sets only the sign bit.
        this.stateBits = stateBits or Int.MIN_VALUE
        return (delegate).load(this)
    }
}
