/*
 * Carries the suspended state of ProgressFlowCollector.emit: four object slots hold values across
 * a suspension, and invokeSuspend re-enters emit with this object once the awaited step completes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import app.progress.ProgressFlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ProgressEmitContinuation(
    val owner: ProgressFlowCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var resumeState: Int = 0
    var spilledObject1: Any? = null
    var spilledObject2: Any? = null
    var spilledObject3: Any? = null
    var spilledObject4: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flag the saved label so the resumed call continues from the stored state
        resumeState = resumeState or Int.MIN_VALUE
        // Passes null in place of the emitted value, handing this object back as the continuation.
        return owner.emit(null, this)
    }
}
