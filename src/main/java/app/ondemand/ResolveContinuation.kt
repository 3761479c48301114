// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.ondemand

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps the locals of one suspended CatalogRepository.resolve call between resumptions. Resuming
 * re-enters resolve with this object.
 */
class ResolveContinuation(val owner: CatalogRepository, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var url: Any? = null
    var response: Any? = null
    var result: Any? = null
    var isFirst: Boolean = false
    var data: Any? = null
    var bits: Int = 0

    public override fun invokeSuspend(data: Result<Any?>): Any? {
        this.data = data
        // The sign bit is set on every resumption, before resolve is re-entered with null, false
        // and this continuation.
        bits = bits or Integer.MIN_VALUE
        return owner.resolve(null, false, this)
    }
}
