/*
 * Resumes TouchEventChannel.handleEvent: on resumption it stores the Result, flags labelBits and
 * passes itself back in, so the call continues from this object's fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.coroutines

import kotlin.coroutines.jvm.internal.ContinuationImpl

class CallContinuation(
    val owner: TouchEventChannel,
    impl: ContinuationImpl,
) : ContinuationImpl(impl) {

    /**
     * Holds the whole Result wrapper, not an unwrapped value.
     */
    var result: Any? = null
    var labelBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the continuation as resumed before re-entering the owner's state machine.
        labelBits = labelBits or Int.MIN_VALUE
        return TouchEventChannel.handleEvent(owner, null, null, this)
    }
}
