@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import androidx.media3.datasource.cache.SimpleCache
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Empties a media cache: each cached resource is removed, one key at a time, off the main thread. */
object CacheFlusher {
    suspend fun flushCache(cache: SimpleCache) {
        withContext(Dispatchers.IO) {
            for (key in cache.keys.toList()) cache.removeResource(key)
        }
    }

    /**
     * [flushCache] in the compiled form its frame ([CacheSweepContinuation]) resumes: a first call
     * runs it on a new frame; a resumed frame (sign bit of its label set) hands back its result.
     */
    fun flushCache(cache: Any?, continuation: Continuation<Any?>): Any? {
        if (continuation is CacheSweepContinuation && continuation.label and Int.MIN_VALUE != 0) {
            val resumed = continuation.result
            if (resumed is Result<*>) return resumed.getOrThrow()
            return resumed
        }
        return suspend { flushCache(cache as SimpleCache) as Any? }
            .startCoroutineUninterceptedOrReturn(continuation)
    }
}
