/*
 * Continuation frame for ChannelViewModel.resolveNextChannel that keeps a text slot and the result
 * across suspensions. On resume it stores the result, sets the top bit of stateBits and calls
 * resolveNextChannel with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.ui3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateContinuation(
    private val owner: ChannelViewModel,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var text: String? = null
    var result: Any? = null
    var stateBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.stateBits = this.stateBits or Int.MIN_VALUE
        return owner.resolveNextChannel(this)
    }
}
