/*
 * Keeps AccountRepository.syncAccount resumable. Between suspensions it holds four saved values, a
 * Mutex, a string key and a Long timestamp. invokeSuspend stores the incoming result, sets the
 * resume bit and calls syncAccount with a null argument and this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

class FlowSyncContinuation(
    @JvmField val owner: AccountRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Result<Any?>? = null
    var labelBits = 0
    @JvmField var spilled1: Any? = null
    @JvmField var spilled2: Any? = null
    @JvmField var spilled3: Any? = null
    @JvmField var spilled4: Any? = null
    @JvmField var lock: Mutex? = null
    @JvmField var key: String? = null
    /**
     * Timestamp saved across a suspension; it stays 0 until assigned.
     */
    @JvmField var timestamp = 0L
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        labelBits = labelBits or Int.MIN_VALUE
        return owner.syncAccount(null, this)
    }
}
