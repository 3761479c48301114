/*
 * Keeps the locals and intermediate results of enrichMetaWithTmdb between suspensions and, on
 * resume, re-enters that method with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.ui.detail

import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.TmdbSettings
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension state of [DetailViewModel.enrichMetaWithTmdb].
 */
class MetaTmdbContinuation(
    val repository: DetailViewModel,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var meta: Meta? = null
    var tmdbSettings: TmdbSettings? = null
    var resultA: Any? = null
    var resultB: Any? = null
    var resultC: Any? = null
    var resultD: Any? = null
    var resumeLabel = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.resultD = result.value
        // Sets the sign bit while keeping the lower bits, so the label is negative after each
        // resume.
        resumeLabel = resumeLabel or Int.MIN_VALUE
        // Re-entry passes null for meta together with this continuation.
        return repository.enrichMetaWithTmdb(null, this)
    }
}
