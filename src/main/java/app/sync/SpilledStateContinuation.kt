@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.sync

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SpilledStateContinuation(
    private val owner: WatchProgressStore,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var count: Int = 0
    var savedState: Any? = null
    var savedValue: Any? = null
    var savedItem: Any? = null
    var savedEntry: Any? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Keep the step number in the low bits; only the high bit is added here.
        this.label = this.label or Int.MIN_VALUE
        // The 0 argument carries nothing, and count and the saved fields hold the work done so
        // far.
        val value = owner.load(0, this)
        // Completed values are returned as they are, and the suspend marker must be returned
        // unchanged.
        if (value === COROUTINE_SUSPENDED) {
            return value
        }
        // Return the raw value; the caller's continuation wraps it
        return value
    }
}
