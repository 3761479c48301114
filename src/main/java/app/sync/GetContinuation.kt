/*
 * Resumes HomeCatalogSettingsSyncService.loadSettings after a suspension; the resumed result, a
 * flagged label and a savedState slot live here between steps.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.sync

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class GetContinuation(
    private val owner: HomeCatalogSettingsSyncService,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var savedState: Any? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing Int.MIN_VALUE sets the sign bit and keeps the step number, so label 2 becomes
        // 0x80000002.
        this.label = this.label or Int.MIN_VALUE
        val value = owner.loadSettings(null, this)
        if (value === COROUTINE_SUSPENDED) {
            return value
        }
        // Return the raw value as the result of the call
        return value
    }
}
