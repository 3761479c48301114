/*
 * Holds suspension state for CombineHelper.combineSuspend: the fields keep an
 * AwaitPointerEventScope, a LongRef and a step label across suspensions, and resuming stores the
 * result, sets the sign bit of label and calls combineSuspend again with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutines

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class FetchContinuation(continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    @JvmField var effect: AwaitPointerEventScope? = null
    @JvmField var ref: Ref.LongRef? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return CombineHelper.combineSuspend(null, 0L, this)
    }
}
