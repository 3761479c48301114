/*
 * Runs AlignmentScheduler.align for callers holding only untyped arguments and a raw continuation.
 * It returns align's result, or a suspension marker when align suspends. When the caller's
 * FetchContinuation is called back in, the stored result comes back instead of a second search.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.alignment

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableDeferred

/** The candidate search in the compiled form [FetchContinuation] resumes; pick: [AlignmentScheduler.align]'s first ten arguments, the reference read with the subtitle's headers. */
object FilmFiles {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun fetch(
        videoId: Any?, targetUrl: Any?, headers: Any?, preloaded: Any?, language: Any?,
        candidates: Any?, candidateProvider: Any?, beforeSearch: Any?, afterSearch: Any?, onFailure: Any?,
        continuation: Continuation<Any?>,
    ): Any? {
        // A set sign bit in currentLabel marks a re-entry after resumption, so the stored outcome
        // is handed back or its failure rethrown.
        if (continuation is FetchContinuation && continuation.currentLabel and Int.MIN_VALUE != 0) {
            val resumed = continuation.result
            if (resumed is Result.Failure) throw resumed.exception
            return resumed
        }
        // The block starts on this thread, wrapped in a FetchContinuation. If align suspends,
        // COROUTINE_SUSPENDED is returned and the wrapper later resumes the caller.
        return suspend {
            AlignmentScheduler.align(
                videoId as String, targetUrl as String, headers as Map<String, String>, preloaded as CompletableDeferred<Any?>,
                language as String, candidates as List<AutoSyncSubtitleCandidate>, candidateProvider as (() -> Any?)?,
                beforeSearch as () -> Any?, afterSearch as () -> Any?, onFailure as (Any?) -> Any?, headers,
            ) as Any?
        }.startCoroutineUninterceptedOrReturn(FetchContinuation(continuation))
    }
}
