/*
 * Stores the suspended state of ProgressRepositoryImpl.updateProgress: title and key are kept
 * across a suspension, and invokeSuspend re-enters updateProgress with this object as its
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StringArgsContinuation(
    val owner: ProgressRepositoryImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var title: String? = null
    var key: String? = null
    var result: Any? = null
    var resumeState: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flag the saved label so the resumed call continues from the stored state
        resumeState = resumeState or Int.MIN_VALUE
        // Both string arguments go in as null and the number as 0.
        return owner.updateProgress(null, null, 0, this)
    }
}
