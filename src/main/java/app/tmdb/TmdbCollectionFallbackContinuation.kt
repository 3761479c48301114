package app.tmdb

import com.sysalin.tv.domain.model.TmdbCollectionSource
import kotlin.coroutines.Continuation

// Holds the state of fetchCatalogRows between suspension points; the sign bit of
// stateFlags marks a resumed call.
class TmdbCollectionFallbackContinuation(
    val owner: TmdbCollectionSourceHost,
    val completion: Continuation<Any?>,
) {
    var source: TmdbCollectionSource? = null
    var cachedResult: Any? = null
    var resumeLabel: Int = 0
    var suspendResult: Any? = null
    var stateFlags: Int = 0

    fun invokeSuspend(result: Any?): Any? {
        suspendResult = result
        // The sign bit makes fetchCatalogRows resume from this object's saved state rather than
        // its placeholder arguments.
        stateFlags = stateFlags or Integer.MIN_VALUE
        return owner.fetchCatalogRows(null, null, 0, this)
    }
}
