/*
 * Re-enters ProviderCredentialSyncSource.fetchCredentials when a suspended call resumes, keeping
 * the resumed result and a flagged label here; the Suppress lets it subclass the library-internal
 * ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.sync

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class BoxedResultContinuation(
    private val owner: ProviderCredentialSyncSource,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit but keeps the step number, so label 1 becomes 0x80000001.
        this.label = this.label or Int.MIN_VALUE
        val value = owner.fetchCredentials(0, this)
        if (value === COROUTINE_SUSPENDED) {
            return value
        }
        // Return the raw value as-is
        return value
    }
}
