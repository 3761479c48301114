/*
 * Saves the query text, language, an iterator with its pending item, and the offset and limit for
 * a suspended CatalogRepository query, and re-enters the query on each resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StreamQueryContinuation(val owner: CatalogRepository, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var queryText: String? = null
    var resultCount: Int? = null
    var language: String? = null
    var cursor: Any? = null
    var iterator: Iterator<*>? = null
    var pending: Any? = null
    var offset: Int = 0
    var limit: Int = 0
    var result: Any? = null
    var state: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.result = value
        this.state = this.state or Integer.MIN_VALUE
        // query is called through CatalogRepository with owner passed in explicitly, and null and
        // 0 for the other inputs.
        return CatalogRepository.query(owner, null, 0, this)
    }
}
