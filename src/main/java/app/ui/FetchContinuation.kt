/*
 * Resume state for a suspending fetchPage call on AddonRepositoryState: each resume stores its
 * result and re-enters owner.fetchPage with a null first argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.ui

import kotlin.coroutines.jvm.internal.ContinuationImpl

class FetchContinuation(
    val owner: AddonRepositoryState,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {
    var spilledValue: Any? = null

    // Holds the raw resume value; a Result property is stored unboxed.
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.result = value
        // Setting the sign bit marks this call as a resume and leaves the low bits of label
        // intact.
        this.label = this.label or Int.MIN_VALUE
        return owner.fetchPage(null, this)
    }
}
