/*
 * Keeps the locals of a suspended AccountRepository.syncProgress call, such as a shared IntRef
 * counter, paging values, a result map and a SyncCursor. On resume it passes itself back to
 * syncProgress together with the owner.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.playback2

import app.sync.SyncCursor
import java.util.LinkedHashMap
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/**
 * Continuation for [AccountRepository.syncProgress].
 */
class RefreshContinuation(
    val owner: AccountRepository,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var secondArg: Any? = null
    var pageIndex: Ref.IntRef? = null
    var items: List<*>? = null
    var resumeValue: Any? = null
    var firstArg: Any? = null
    var label: Int = 0
    var totalCount: Long? = null
    var pageSize: Int = 0
    var offset: Int = 0
    var limit: Int = 0
    var resultMap: LinkedHashMap<*, *>? = null
    var cursor: SyncCursor? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        resumeValue = result.value
        // Marks the resume in label's sign bit after storing the raw result, which for a failure
        // is its wrapper rather than a thrown exception.
        label = label or Integer.MIN_VALUE
        return AccountRepository.syncProgress(owner, this)
    }
}
