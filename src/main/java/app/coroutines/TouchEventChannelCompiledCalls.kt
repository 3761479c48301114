@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** [TouchEventChannel.handleEvent] in the compiled form its frame ([CallContinuation]) resumes: a resumed frame hands back its result. */
internal fun TouchEventChannel.Companion.handleEvent(owner: TouchEventChannel, logic: n3_2?, event: e4_2?, continuation: Continuation<Any?>): Any? {
    if (continuation is CallContinuation && continuation.labelBits and Int.MIN_VALUE != 0) {
        return (continuation.result as Result<Any?>).getOrThrow()
    }
    return suspend { owner.handleEvent(logic!!, event!!) as Any? }
        .startCoroutineUninterceptedOrReturn(CallContinuation(owner, continuation as ContinuationImpl))
}

// TouchEventChannel's members under the names its scroll block (SeekSyncLambda) reads.
val TouchEventChannel.target: SeriesFetchJob get() = a
val TouchEventChannel.events: kotlinx.coroutines.channels.Channel<EventState> get() = eventChannel
val TouchEventChannel.velocityTracker: v0.m_2 get() = e

/** The channel's next queued delta, null when none. */
fun TouchEventChannel.Companion.pollEvent(channel: kotlinx.coroutines.channels.Channel<EventState>): EventState? = channel.tryReceive().getOrNull()

/** coroutineScope(block) in compiled form: [continuation] is resumed with the block's result. */
internal fun coroutineScopeCompiled(block: suspend (kotlinx.coroutines.CoroutineScope) -> Any?, continuation: Continuation<Any?>): Any? =
    suspend { kotlinx.coroutines.coroutineScope { block(this) } }.startCoroutineUninterceptedOrReturn(continuation)
