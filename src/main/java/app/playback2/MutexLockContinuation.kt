/*
 * Saves an owner, a Mutex and a lock count for a suspended DelayedRequestHandler.handle call; each
 * resume stores the outcome and calls handle again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

import kotlinx.coroutines.sync.Mutex

class MutexLockContinuation(val repository: DelayedRequestHandler, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var owner: Any? = null
    var mutex: Mutex? = null
    var lockCount: Int = 0
    var result: Any? = null
    var resultState: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.result = value
        this.resultState = this.resultState or Integer.MIN_VALUE
        // The first argument is null, so handle gets its data back only from these fields.
        return repository.handle(null, this)
    }
}
