@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.home3

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation state for FetchSource.fetch; the sign bit of label marks a resumed call.
class SuspendCallContinuation(impl: ContinuationImpl) : ContinuationImpl(impl) {
    var spilled0: Any? = null
    var spilled1: Any? = null
    var spilled2: Any? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stores the raw result before re-entering fetch, which gets nulls and this object as its
        // only state.
        this.result = result.value
        label = label or Int.MIN_VALUE
        return FetchSource.fetch(null, null, this)
    }
}
