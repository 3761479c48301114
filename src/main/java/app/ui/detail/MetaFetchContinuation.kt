/*
 * Carries one suspended call to DetailViewModel.loadMeta. When resumed, invokeSuspend stores the
 * result in resumeValue, marks stateLabel and calls loadMeta again with null and this
 * continuation, then returns whatever loadMeta returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.ui.detail

import com.sysalin.tv.domain.model.Meta
import kotlin.coroutines.jvm.internal.ContinuationImpl

class MetaFetchContinuation(
    val owner: DetailViewModel,
    impl: ContinuationImpl,
) : ContinuationImpl(impl) {
    var cachedValue: Any? = null
    var meta: Meta? = null
    var loadedItems: Any? = null
    var pendingId: Any? = null
    var pendingState: Any? = null
    var pendingResult: Any? = null
    var pendingIds: Any? = null
    var pendingList: Any? = null
    var resumeValue: Any? = null
    var stateLabel: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        resumeValue = result.value
        // OR-ing with Int.MIN_VALUE sets only the sign bit, so a stored label of 2 becomes
        // Int.MIN_VALUE + 2 and its lower bits survive.
        stateLabel = stateLabel or Int.MIN_VALUE
        return owner.loadMeta(null, this)
    }
}
