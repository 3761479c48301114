/*
 * Continuation object for SelectingFlowCollector.emit. invokeSuspend saves the resumed result,
 * or-s Int.MIN_VALUE into label and calls self.emit(null, this) again. emit thereby receives this
 * same object with its saved result and label. The other vars hold values kept between those
 * calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui3

import app.player.SelectingFlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation2(
    val self: SelectingFlowCollector,
    continuation: Continuation<*>?,
) : ContinuationImpl(continuation as Continuation<Any?>?) {
    var result: Any? = null
    var label: Int = 0
    var collector: Any? = null
    var item: Any? = null
    var target: Any? = null
    var pending: Any? = null

    public override fun invokeSuspend(obj: Result<Any?>): Any? {
        this.result = obj
        this.label = this.label or Int.MIN_VALUE
        return self.emit(null, this)
    }
}
