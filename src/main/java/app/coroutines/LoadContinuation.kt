/*
 * Holds suspension state for CombineHelper.loadSuspend: the fields keep an EffectHandler, an
 * ObjectRef, a BooleanRef and a step label across suspensions, and resuming stores the result,
 * sets the sign bit of label and calls loadSuspend again with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutines

import input.EffectHandler
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class LoadContinuation(continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    @JvmField var handler: EffectHandler? = null
    @JvmField var ref: Ref.ObjectRef<Any?>? = null
    @JvmField var flag: Ref.BooleanRef? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE

        return CombineHelper.loadSuspend(null, 0L, this)
    }
}
