/*
 * Carries resume state for owner.checkCancelled. Each resume stores the incoming result, sets the
 * sign bit of label, and re-enters checkCancelled with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.coroutines

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation(
    val owner: GuardedDensity,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return owner.checkCancelled(this)
    }
}
