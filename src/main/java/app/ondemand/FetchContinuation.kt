// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.ondemand

import app.livetv.FetchResult
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps the locals of one suspended CatalogRepository.fetch call between resumptions. Resuming
 * re-enters fetch with this object in place of an item.
 */
class FetchContinuation(val owner: CatalogRepository, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var playlistId: String? = null
    var response: FetchResult? = null
    var result: Any? = null
    var value: Any? = null
    var bits: Int = 0

    public override fun invokeSuspend(value: Result<Any?>): Any? {
        this.value = value
        // The sign bit is set on every resumption, before fetch is re-entered with null and this
        // continuation.
        bits = bits or Integer.MIN_VALUE
        return owner.fetch(null, this)
    }
}
