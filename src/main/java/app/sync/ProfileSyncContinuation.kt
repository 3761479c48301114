/*
 * Resumes SyncController.sync after a suspension, keeping the resumed result, a flagged label and
 * one savedState slot on this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.sync

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ProfileSyncContinuation(
    private val owner: SyncController,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var savedState: Any? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        // Resumption always calls sync with 0, null and false, so anything that differs between
        // steps must travel in this object's fields.
        val value = owner.sync(0, null, this, false)
        if (value === COROUTINE_SUSPENDED) {
            return value
        }
        // Return the raw value as-is
        return value
    }
}
