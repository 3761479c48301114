/*
 * Saves seven untyped values, a Mutex and a locked flag for a suspended CatalogSource.update call,
 * and re-enters update with this object on each resume. The suppressions allow extending
 * ContinuationImpl, which the standard library keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

import kotlinx.coroutines.sync.Mutex

class MutexTransactionContinuation(val repository: CatalogSource, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var value1: Any? = null; var value2: Any? = null; var value3: Any? = null; var value4: Any? = null
    var value5: Any? = null; var value6: Any? = null; var value7: Any? = null; var mutex: Mutex? = null
    var locked: Boolean = false; var result: Any? = null; var state: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.result = value
        this.state = this.state or Integer.MIN_VALUE
        return repository.update(null, null, this)
    }
}
