/*
 * Continuation frame for ChannelViewModel.fetchMetaPreview that keeps three value slots, an
 * iterator with its current element, a flag and the result across suspensions. On resume it stores
 * the result, sets the top bit of stateBits and calls fetchMetaPreview again with null, null,
 * false and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui3

import java.util.Iterator
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ProcessContinuation(
    private val owner: ChannelViewModel,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var iterator: Iterator<*>? = null
    var current: Any? = null
    var flag: Boolean = false
    var result: Any? = null
    var stateBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.stateBits = this.stateBits or Int.MIN_VALUE
        return owner.fetchMetaPreview(null, null, false, this)
    }
}
