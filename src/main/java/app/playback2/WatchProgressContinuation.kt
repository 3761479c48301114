/*
 * Lets WatchProgressStore.loadProgress suspend and resume, keeping only the result, the label word
 * and one WatchProgress. invokeSuspend records the result, sets the resume bit and re-enters
 * loadProgress with null and this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import app.sync.WatchProgressStore
import com.sysalin.tv.domain.model.WatchProgress
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class WatchProgressContinuation(
    @JvmField val owner: WatchProgressStore,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Result<Any?>? = null
    var labelBits = 0
    /**
     * WatchProgress held across the suspension; null until loadProgress stores one.
     */
    @JvmField var progress: WatchProgress? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        labelBits = labelBits or Int.MIN_VALUE
        return owner.loadProgress(null, this)
    }
}
