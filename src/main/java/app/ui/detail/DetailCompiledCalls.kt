@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.detail

import com.sysalin.tv.domain.model.Meta
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

// The compiled forms of DetailViewModel's suspending loads that the first commit's continuation
// frames call back into (MetaFetchContinuation, MetaTmdbContinuation): a first call runs the load
// on a new frame; a resumed frame (sign bit of its label set) hands back the load's result.

/** [DetailViewModel.loadMeta] in its compiled form; [unused] is the argument the frame passes (always null). */
fun DetailViewModel.loadMeta(@Suppress("UNUSED_PARAMETER") unused: Any?, continuation: Continuation<Any?>): Any? {
    if (continuation is MetaFetchContinuation && continuation.stateLabel and Int.MIN_VALUE != 0) return continuation.resumeValue
    val completion = continuation as? ContinuationImpl
        ?: return suspend { loadMeta() as Any? }.startCoroutineUninterceptedOrReturn(continuation)
    return suspend { loadMeta() as Any? }.startCoroutineUninterceptedOrReturn(MetaFetchContinuation(this, completion))
}

/** [DetailViewModel.enrichMetaWithTmdb] in its compiled form: [meta] is the Meta to enrich (null only on a resumed frame). */
fun DetailViewModel.enrichMetaWithTmdb(meta: Any?, continuation: Continuation<Any?>): Any? {
    if (continuation is MetaTmdbContinuation && continuation.resumeLabel and Int.MIN_VALUE != 0) return continuation.resultD
    val frame = MetaTmdbContinuation(this, continuation)
    frame.meta = meta as Meta
    return suspend { enrichMetaWithTmdb(meta) as Any? }.startCoroutineUninterceptedOrReturn(frame)
}

/** The view model's state as it stands, in the compiled form [StateFetchContinuation]'s frame re-enters. */
fun DetailViewModel.Companion.fetchState(viewModel: DetailViewModel, continuation: Continuation<Any?>): Any? {
    if (continuation is StateFetchContinuation && continuation.stateLabel and Int.MIN_VALUE != 0) return continuation.resumeValue
    return viewModel.uiState.value
}
