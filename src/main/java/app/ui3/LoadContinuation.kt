/*
 * Continuation frame for PlaybackSeekCollector.processSample that keeps two argument slots and the
 * resumed result across suspensions. On resume it stores the result, sets the top bit of stateBits
 * and calls processSample again with a null first argument and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.ui3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LoadContinuation(
    private val owner: PlaybackSeekCollector,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var firstArg: Any? = null
    var secondArg: Any? = null
    var result: Any? = null
    var stateBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.stateBits = this.stateBits or Int.MIN_VALUE
        return owner.processSample(null, this)
    }
}
