/*
 * Keeps the locals of a suspended SidecarRetimer.applyReplacement call across suspension points,
 * such as page, url, response and timeoutNs, and re-enters that function on resumption.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.alignment

import app.player.PlayerViewModel2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LoadContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var page : PlayerViewModel2?= null
    var url : String?= null
    var key : String?= null
    var body : Any?= null
    var cookies : Any?= null
    var request : Any?= null
    var response : Any?= null
    var payload : Any?= null
    var flag : Boolean = false
    var timeoutNs : Long = 0L
    var result: Any? = null
    var currentLabel: Int = 0

    /**
     * Saves the delivered value or its failure and flags currentLabel's sign bit to mark a
     * resumption. Every ordinary argument is null or false, so applyReplacement must restore its
     * state from these fields.
     */
    public override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        this.result = result.getOrElse { createFailure(it) }
        this.currentLabel = this.currentLabel or Int.MIN_VALUE
        return SidecarRetimer.applyReplacement(
            null, null, null,
            null, null, false, null, this,
        )
    }
}
