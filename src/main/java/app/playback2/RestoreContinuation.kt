/*
 * Keeps the suspended state of ProgressRepositoryImpl.loadPage in its fields. On resume it stores
 * the result, sets the top bit of labelBits and calls loadPage again with null and zero arguments,
 * passing itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.playback2

import kotlin.coroutines.jvm.internal.ContinuationImpl

class RestoreContinuation(@JvmField val parent: ProgressRepositoryImpl, resultContinuation: ContinuationImpl?): ContinuationImpl(resultContinuation) {
    var boxedA: Int? = null
    var boxedB: Int? = null
    var labelBits: Int = 0
    var result: Any? = null
    var tag: String? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        labelBits = labelBits or kotlin.Int.MIN_VALUE
        return parent.loadPage(null, null, null, 0, this)
    }
}
