/*
 * Suspended-call frame for FocusSupport.requestFocus, holding the focus requester, three saved Int
 * slots, the last result and the resume label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui.detail

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of [FocusSupport.requestFocus]; keeps its locals across suspension points. */
class StateContinuation(continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    @JvmField
    var focusRequester: b2.z_2? = null

    @JvmField
    var savedFirst: Int = 0

    @JvmField
    var savedSecond: Int = 0

    @JvmField
    var savedThird: Int = 0

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit flags a resume, so requestFocus continues from this frame's saved label and
        // slots.
        label = label or Int.MIN_VALUE
        return FocusSupport.requestFocus(0, null, this)
    }
}
