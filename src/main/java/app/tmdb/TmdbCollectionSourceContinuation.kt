package app.tmdb

import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import kotlin.coroutines.Continuation

// Holds the state of searchTmdbSources between suspension points; the sign bit of
// stateFlags marks a resumed call.
class TmdbCollectionSourceContinuation(
    val owner: TmdbCollectionSourceHost,
    val completion: Continuation<Any?>,
) {
    var source: TmdbCollectionSource? = null
    var cachedResult: Any? = null
    var mediaType: TmdbCollectionMediaType? = null
    var searchTitle: Any? = null
    var searchLanguage: Any? = null
    var resumeLabel: Int = 0
    var suspendResult: Any? = null
    var stateFlags: Int = 0

    fun invokeSuspend(result: Any?): Any? {
        suspendResult = result
        // The sign bit tells searchTmdbSources this is a resume, so it reads its state from this
        // object instead of the null and 0 arguments.
        stateFlags = stateFlags or Integer.MIN_VALUE
        return owner.searchTmdbSources(null, null, 0, this)
    }
}
