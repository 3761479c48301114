package app.player

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The details (meta) load of the title [viewModel] plays, in the compiled form its frame
 * ([MetaLoadContinuation]) resumes: a first call runs [PlayerViewModel2.loadMeta] on the caller's
 * frame; a resumed frame (sign bit of its label set) hands back its result. The arguments no file
 * tells are kept unused.
 */
@Suppress("UNUSED_PARAMETER")
fun loadDetails(viewModel: PlayerViewModel2?, first: Any?, second: Any?, continuation: Continuation<Any?>): Any? {
    if (continuation is MetaLoadContinuation && continuation.label and Int.MIN_VALUE != 0) {
        val resumed = continuation.result
        return if (resumed is Result<*>) resumed.getOrThrow() else resumed
    }
    val session = viewModel ?: (continuation as? MetaLoadContinuation)?.viewModel ?: return null
    return suspend { session.loadMeta() as Any? }.startCoroutineUninterceptedOrReturn(continuation)
}
