/*
 * Keeps the locals of a suspended FilmFiles.fetch call across suspension points, and re-enters
 * fetch when the awaited result arrives.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.alignment

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred

class FetchContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var callback: Function0<*>? = null
    var firstRef: Ref.ObjectRef<*>? = null
    var secondRef: Ref.ObjectRef<*>? = null
    var thirdRef: Ref.ObjectRef<*>? = null
    var fourthRef: Ref.ObjectRef<*>? = null
    var flagRef: Ref.BooleanRef? = null
    var items: List<*>? = null
    var firstText: String? = null
    var secondText: String? = null
    var deferred: Deferred<*>? = null
    var firstValue: Long = 0L
    var secondValue: Long = 0L
    var thirdValue: Long = 0L
    var fourthValue: Long = 0L
    var result: Any? = null
    var currentLabel: Int = 0
    /**
     * Stores the delivered value, or a failure wrapper if the result failed. It then sets
     * currentLabel's sign bit so fetch can tell it is being resumed rather than entered afresh.
     * Every other argument is null, so fetch must read its state from this object.
     */
    public override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        this.result = result.getOrElse { createFailure(it) }
        this.currentLabel = this.currentLabel or Int.MIN_VALUE
        return FilmFiles.fetch(
            null, null, null,
            null, null, null, null, null, null, null,
            this,
        )
    }
}
