/*
 * Suspended-call frame for FilterFlowCollector.emit. It keeps the pending result, a label word and
 * four saved values between suspensions. invokeSuspend feeds a resumed result back by calling emit
 * again with null and this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import com.sysalin.tv.data.local.FilterFlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation(
    @JvmField val owner: FilterFlowCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField var spilled1: Any? = null
    var result: Result<Any?>? = null
    var labelBits = 0
    @JvmField var spilled2: Any? = null
    @JvmField var spilled3: Any? = null
    @JvmField var spilled4: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Only the sign bit changes here, so the label value in the lower bits is kept.
        labelBits = labelBits or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
