package app.playback2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** The Trakt episode mapping service the player is given (traktEpisodeMappingService): mappings by key, behind one lock. */
class CatalogSource {
    private val mutex = Mutex()
    private val mappings = HashMap<Any?, Any?>()

    /** Stores [value] as the mapping of [key], in the compiled form its frame ([MutexTransactionContinuation]) resumes. */
    @Suppress("UNCHECKED_CAST")
    fun update(key: Any?, value: Any?, continuation: Continuation<Any?>): Any? {
        if (continuation is MutexTransactionContinuation && continuation.state and Int.MIN_VALUE != 0) {
            return (continuation.result as Result<Any?>).getOrThrow()
        }
        return suspend { mutex.withLock { mappings[key] = value } }
            .startCoroutineUninterceptedOrReturn(MutexTransactionContinuation(this, continuation))
    }

    /** The mapping of [key] ([FetchCatalogContinuation] resumes it); pick: the other five arguments are kept unused. */
    @Suppress("UNUSED_PARAMETER")
    fun fetchCatalog(key: Any?, b: Any?, c: Any?, d: Any?, e: Any?, f: Any?, continuation: Continuation<Any?>): Any? {
        if (continuation is FetchCatalogContinuation && continuation.labelBits and Int.MIN_VALUE != 0) {
            return continuation.result!!.getOrThrow()
        }
        return suspend { mutex.withLock { mappings[key] } }
            .startCoroutineUninterceptedOrReturn(FetchCatalogContinuation(this, continuation))
    }
}
