/*
 * Keeps the suspended state of AccountRepository.syncAccount: eight object slots, a map, two
 * strings and a long survive each suspension. invokeSuspend calls syncAccount again with this
 * object so it can pick up from the stored state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateMachineContinuation(
    val owner: AccountRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var spilledObject1: Any? = null
    var spilledObject2: Any? = null
    var spilledObject3: Any? = null
    var spilledObject4: Any? = null
    var spilledObject5: Any? = null
    var spilledObject6: Any? = null
    var spilledObject7: Any? = null
    var spilledObject8: Any? = null
    var spilledMap: Map<*, *>? = null
    var spilledString1: String? = null
    var spilledString2: String? = null
    /**
     * Starts at 0L, while the object slots start null until a suspension fills them.
     */
    var spilledLong = 0L
    var result: Any? = null
    var resumeState: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flag the saved label so the resumed call continues from the stored state
        resumeState = resumeState or Int.MIN_VALUE
        return owner.syncAccount(null, null, this)
    }
}
