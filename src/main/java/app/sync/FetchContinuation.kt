/*
 * Resumes ClearPointerLambda.run after a suspension, holding the resumed result and a flagged
 * label so that run receives this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.sync

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FetchContinuation(
    private val owner: ClearPointerLambda,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        // Every resumption passes the fixed arguments 0, 0 and false, so state that varies between
        // steps can reach run only through this object.
        val value = owner.run(0, 0, false, this)
        if (value === COROUTINE_SUSPENDED) {
            return value
        }
        // Return the raw value; the caller wraps it into a Result itself
        return value
    }
}
