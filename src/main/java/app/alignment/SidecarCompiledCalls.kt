@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.alignment

import app.player.PlayerViewModel2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// The compiled forms of SidecarRetimer's suspending steps that the first commit's continuation
// frames call back into (CacheStateContinuation, LoadContinuation): a first call runs the step on
// a new frame; a resumed frame (sign bit of its label set) hands back the step's result.

/** [SidecarRetimer.resolveAutoSync] in the compiled form its frame ([CacheStateContinuation]) resumes. */
internal fun SidecarRetimer.retime(vm: Any?, subtitleId: Any?, result: Any?, continuation: Continuation<Any?>): Any? {
    if (continuation is CacheStateContinuation && continuation.state and Int.MIN_VALUE != 0) {
        return continuation.result.getOrThrow()
    }
    return suspend {
        resolveAutoSync(vm as PlayerViewModel2, subtitleId as String, result as AutoSyncTimelineRetimeResult) as Any?
    }.startCoroutineUninterceptedOrReturn(CacheStateContinuation(continuation))
}

/** [SidecarRetimer.applyReplacement] in the compiled form its frame ([LoadContinuation]) resumes. */
@Suppress("UNCHECKED_CAST")
internal fun SidecarRetimer.applyReplacement(
    vm: Any?,
    subtitleId: Any?,
    url: Any?,
    headers: Any?,
    cachedBody: Any?,
    substituteStylesApplied: Boolean,
    result: Any?,
    continuation: Continuation<Any?>,
): Any? {
    if (continuation is LoadContinuation && continuation.currentLabel and Int.MIN_VALUE != 0) {
        val resumed = continuation.result
        if (resumed is Result.Failure) throw resumed.exception
        return resumed
    }
    return suspend {
        applyReplacement(
            vm as PlayerViewModel2,
            subtitleId as String,
            url as String,
            headers as Map<String, String>,
            cachedBody as String?,
            substituteStylesApplied,
            result as AutoSyncTimelineRetimeResult,
        ) as Any?
    }.startCoroutineUninterceptedOrReturn(LoadContinuation(continuation))
}
