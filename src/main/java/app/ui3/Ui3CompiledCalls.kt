@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui3

import app.livetv2.ZapMode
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

/**
 * The channel after the one playing, in list order (the zapping list [ModuleIds.stepChannel]
 * steps through, wrapping at its end), as [StateContinuation] re-enters it; the first channel when
 * none plays, null while the list is empty. A resumed frame hands back its result.
 */
@Suppress("UNCHECKED_CAST")
internal fun ChannelViewModel.resolveNextChannel(continuation: Continuation<Any?>): Any? {
    if (continuation is StateContinuation && continuation.stateBits and Int.MIN_VALUE != 0) {
        return (continuation.result as Result<Any?>).getOrThrow()
    }
    val ui = channelListState.value
    val list = if (settings.value.zapMode == ZapMode.ALL) ui.allVisibleChannels else ui.channels
    if (list.isEmpty()) return null
    val index = list.indexOfFirst { it.key == playback.currentChannel?.key }
    return if (index < 0) list.first() else list[(index + 1) % list.size]
}
