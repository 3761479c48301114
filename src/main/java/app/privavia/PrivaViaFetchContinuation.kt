/*
 * Resumes a suspended DeviceAuthPoller.poll: invokeSuspend keeps the raw result, sets label's sign
 * bit without losing its step bits, and calls poll again with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.privavia

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class PrivaViaFetchContinuation(
    val repository: DeviceAuthPoller,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        return repository.poll(this)
    }
}
