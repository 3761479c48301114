/*
 * Frame that lets TraktRelatedRepository.fetchRelated suspend and resume, keeping four saved
 * values and a string key between steps. invokeSuspend records the outcome, sets the resume bit
 * and calls fetchRelated again with three nulls and this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StringResultContinuation(
    @JvmField val owner: TraktRelatedRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Result<Any?>? = null
    var labelBits = 0
    @JvmField var spilled1: Any? = null
    @JvmField var spilled2: Any? = null
    /**
     * String key saved across a suspension; null until fetchRelated stores it.
     */
    @JvmField var key: String? = null
    @JvmField var spilled3: Any? = null
    @JvmField var spilled4: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        labelBits = labelBits or Int.MIN_VALUE
        return owner.fetchRelated(null, null, null, this)
    }
}
