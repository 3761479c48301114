/*
 * Holds the label and locals that PlaybackStarter.start keeps across a suspension; on resume it
 * stores the result, sets the label's sign bit and re-enters start with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.player

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var label: Int = 0
    var source: PlayerViewModel? = null
    var target: Any? = null
    var value: Any? = null
    var state: PlayerViewModel? = null
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return PlaybackStarter.start(null, this)
    }
}
