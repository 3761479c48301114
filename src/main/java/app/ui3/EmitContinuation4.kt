/*
 * Holds the suspended state of a SelectingFlowCollector.emit call: a label, four saved slots and
 * the last result. Resuming re-enters emit with a null value and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui3

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class EmitContinuation4(
    private val coupled: app.player.SelectingFlowCollector,
    completion: kotlin.coroutines.Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label = 0
    var savedI: Any? = null
    var savedM: Any? = null
    var savedN: Any? = null
    var savedO: Any? = null
    var result: Any? = null

    override fun invokeSuspend(r: Result<Any?>): Any? {
        result = r
        // Sets the top bit of label before re-entering emit.
        label = label or Int.MIN_VALUE
        return coupled.emit(null, this)
    }
}
