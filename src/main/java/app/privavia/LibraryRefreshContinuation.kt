/*
 * Resumes a suspended library refresh: invokeSuspend keeps the incoming result, flags label, then
 * re-enters LibraryListUpdater.refresh with null arguments and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.privavia

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class LibraryRefreshContinuation(
    val repository: LibraryListUpdater,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label = 0
    var input: Any? = null
    var items: Any? = null
    var error: Exception? = null
    var result: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The OR keeps the step bits and sets the sign bit, so 1 becomes Int.MIN_VALUE + 1.
        this.label = this.label or Int.MIN_VALUE
        return repository.refresh(null, null, this)
    }
}
