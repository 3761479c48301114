/*
 * Holds the suspended state of AddonRepositoryImpl.loadAddons so the call can resume.
 * invokeSuspend stores the incoming result, marks the frame as resumed and calls loadAddons again
 * with null, this frame and false.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class BooleanFlagContinuation(
    @JvmField val owner: AddonRepositoryImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Result<Any?>? = null
    var labelBits = 0
    @JvmField var spilled1: Any? = null
    @JvmField var spilled2: Any? = null
    /**
     * Boolean kept across a suspension, false for a fresh frame.
     */
    @JvmField var isFirst = false
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing in Int.MIN_VALUE sets only the sign bit, so the lower label bits stay intact.
        labelBits = labelBits or Int.MIN_VALUE
        return owner.loadAddons(null, this, false)
    }
}
