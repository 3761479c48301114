/*
 * Resumes MutexProvider.awaitUpdate after a suspension, holding a count, a savedState slot, the
 * resumed result and a flagged label between steps.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.sync

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ServiceCallContinuation(
    private val owner: MutexProvider,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var count: Int = 0
    var savedState: Any? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        // Returns awaitUpdate's value directly, suspend marker included.
        return owner.awaitUpdate(0, 0L, this)
    }
}
