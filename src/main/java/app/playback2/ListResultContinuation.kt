@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resuming calls TraktLibraryRepository.loadItems with only this frame, which keeps the item list between
 * suspensions.
 */
class CatalogSync(val repository: TraktLibraryRepository, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var items: List<*>? = null; var result: Any? = null; var state: Int = 0
    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.result = value; this.state = this.state or Integer.MIN_VALUE
        return repository.loadItems(this)
    }
}
