/*
 * Saves the locals of a suspended AccountRepository.processRequest call, among them the current
 * SyncRequest and an index, and re-enters processRequest with this object whenever it resumes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ProcessRequestContinuation(val repository: AccountRepository, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var value1: Any? = null; var value2: Any? = null; var value3: Any? = null; var value4: Any? = null
    var value5: Any? = null; var request: SyncRequest? = null; var value6: Any? = null; var value7: Any? = null
    var index: Int = 0; var result: Any? = null; var state: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.result = value; this.state = this.state or Integer.MIN_VALUE
        // All three leading arguments are null, so the call's data comes back only through these
        // fields.
        return repository.processRequest(null, null, null, this)
    }
}
