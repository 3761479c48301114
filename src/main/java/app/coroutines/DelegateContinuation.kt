/*
 * Resumes GuardedDensity.acquireMutex: on resumption it records the Result, marks labelBits with
 * the sign bit and calls acquireMutex again with itself, so the suspended call picks up from this
 * object's fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.coroutines

import kotlin.coroutines.jvm.internal.ContinuationImpl

class DelegateContinuation(
    val owner: GuardedDensity,
    impl: ContinuationImpl,
) : ContinuationImpl(impl) {

    var result: Any? = null
    var labelBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the continuation as resumed before re-entering the owner's state machine.
        labelBits = labelBits or Int.MIN_VALUE
        return owner.acquireMutex(this)
    }
}
