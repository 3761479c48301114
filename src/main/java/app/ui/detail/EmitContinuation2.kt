/*
 * Suspended-call frame for CollectorAdapter.emit that keeps its result, resume label and four
 * saved slots, so emit can continue where it stopped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui.detail

import app.ui.CollectorAdapter
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of [CollectorAdapter.emit]; keeps its locals across suspension points. */
class EmitContinuation2(
    @JvmField val collector: CollectorAdapter,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    @JvmField
    var savedFirst: Any? = null

    @JvmField
    var savedSecond: Any? = null

    @JvmField
    var savedThird: Any? = null

    @JvmField
    var savedFourth: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the sign bit marks a resume, so emit reuses this frame instead of starting over.
        label = label or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
