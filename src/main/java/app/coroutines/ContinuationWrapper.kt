@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutines

import androidx.compose.ui.input.pointer.PointerEvent
import app.ui4.NetworksSection
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import pointer.PointerScope

/**
 * Continuation of [NetworksSection.handlePointerInput]: keeps its spilled locals, the last
 * resume result and the resume label.
 */
class ContinuationWrapper(
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    /**
     * Holds the value the callee last resumed with, kept for it to read on re-entry.
     */
    var result: Any? = null
    var LABEL: Int = 0
    var collector: PointerScope? = null
    var receiver: PointerEvent? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit marks the call as a resumption.
        this.LABEL = this.LABEL or Int.MIN_VALUE
        
        // Passing this object as the continuation makes the callee resume from LABEL instead of
        // starting a new call.
        return NetworksSection.handlePointerInput(
            null, 
            null, 
            this
        )
    }
}
