/*
 * Stores the paused state of SelectingFlowCollector.emit in a label, four saved slots and a
 * result. invokeSuspend keeps the resumed result, then calls emit again with null and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui3

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class EmitContinuationAlt(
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
        // Only the sign bit is added; the lower label bits stay intact.
        label = label or Int.MIN_VALUE
        return coupled.emit(null, this)
    }
}
