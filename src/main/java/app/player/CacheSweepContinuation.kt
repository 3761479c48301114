/*
 * Holds the saved locals of a suspended CacheFlusher.flushCache call. On resume it stores the
 * whole Result wrapper, sets the sign bit of label so flushCache can tell a resume from a fresh
 * call, and calls flushCache again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.player

import androidx.media3.datasource.cache.SimpleCache
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CacheSweepContinuation(completion: ContinuationImpl) : ContinuationImpl(completion) {
    var cache: SimpleCache? = null
    var source: Any? = null
    var iterator: Iterator<*>? = null
    var item: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return CacheFlusher.flushCache(null, this)
    }
}
