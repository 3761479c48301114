/*
 * Carries one suspended DetailViewModel.fetchState call. On resume, it stores the result in
 * resumeValue, sets the sign bit of stateLabel while keeping its lower bits, and calls fetchState
 * with the owner and itself, returning what that call returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.ui.detail

import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateFetchContinuation(
    val owner: DetailViewModel,
    impl: ContinuationImpl,
) : ContinuationImpl(impl) {
    var count: Int = 0
    var dataSource: Any? = null
    var request: Any? = null
    var cursor: Any? = null
    var session: Any? = null
    var resumeValue: Any? = null
    var stateLabel: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        resumeValue = result.value
        stateLabel = stateLabel or Int.MIN_VALUE
        return DetailViewModel.fetchState(owner, this)
    }
}
