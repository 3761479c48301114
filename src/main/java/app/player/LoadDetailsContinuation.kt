/*
 * Holds the suspended state of DetailsController.loadDetails: each resumption stores the result,
 * sets label's sign bit and re-enters loadDetails with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.player

import kotlin.coroutines.jvm.internal.ContinuationImpl

class LoadDetailsContinuation(
    val target: DetailsController,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var value: Any? = null
    var flag = false
    var result: Result<*>? = null
    var label = 0

    override fun invokeSuspend(invoke: Result<Any?>): Any? {
        result = invoke
        this.label = this.label or Int.MIN_VALUE
        return target.loadDetails(this)
    }
}
