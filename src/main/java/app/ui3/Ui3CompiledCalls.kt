@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui3

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// The compiled forms of suspending calls that the first commit's continuation frames of this
// package call back into (LoadContinuation): a first call runs the suspending member; a resumed
// frame (sign bit of its label set) hands back the result it was resumed with.

/** [PlaybackSeekCollector.emit] under the name [LoadContinuation] re-enters: one sample of the player's position. */
@Suppress("UNCHECKED_CAST")
internal fun PlaybackSeekCollector.processSample(value: Any?, continuation: Continuation<Any?>): Any? {
    if (continuation is LoadContinuation && continuation.stateBits and Int.MIN_VALUE != 0) {
        return (continuation.result as Result<Any?>).getOrThrow()
    }
    return suspend { emit(value as Triple<Boolean, Double, Double>) }.startCoroutineUninterceptedOrReturn(continuation)
}
