/*
 * Resumes ProgressRepositoryImpl.d: when resumed, it stores the result, marks itself as resumed
 * and calls d again with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RemoveProgressContinuation(private val owner: ProgressRepositoryImpl, impl: Continuation<Any?>?) : ContinuationImpl(impl) {
    @JvmField var result: Result<Any?>? = null
    @JvmField var labelBits = 0

    /**
     * Re-enters d with placeholder arguments; saved values come from this continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit to mark the frame as resumed, leaving the lower bits as d set them.
        labelBits = labelBits or Int.MIN_VALUE
        return ProgressRepositoryImpl.d(owner, null, 0, this)
    }
}
