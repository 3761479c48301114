/*
 * Holds an item list, its iterator, a current element, an index, a count and saved values, which
 * outlive each suspension of ClearPointerLambda.step, re-entered here on resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.sync

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ItemLoopContinuation(
    private val owner: ClearPointerLambda,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var index: Int = 0
    var count: Int = 0
    var items: ArrayList<Any?>? = null
    var current: Any? = null
    var iterator: Iterator<Any?>? = null
    var savedValue: Any? = null
    var savedText: String? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        // Whatever step returns, the suspend marker included, goes back unchanged.
        return owner.step(0, this)
    }
}
