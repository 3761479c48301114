@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package gestures

import androidx.compose.ui.input.pointer.PointerEventPass
import app.coroutines.SuspendCallContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import pointer.PointerScope

object PointerGestures {
    /** Keeps awaiting events on [pass] while any change of the latest event is still pressed. */
    private suspend fun awaitPending(scope: PointerScope, pass: PointerEventPass) {
        var event = scope.currentEvent
        while (event.changes.any { it.pressed }) {
            event = scope.awaitPointerEvent(pass)
        }
    }

    /**
     * The compiled form of [awaitPending] that [SuspendCallContinuation] calls: a resumed frame
     * (sign bit set) hands back its result.
     */
    fun dispatchPending(scope: PointerScope?, pass: PointerEventPass?, continuation: Continuation<Any?>): Any? {
        if (continuation is SuspendCallContinuation && continuation.LABEL and Int.MIN_VALUE != 0) return continuation.result
        val frame = SuspendCallContinuation(continuation)
        frame.collector = scope
        return suspend { awaitPending(scope!!, pass ?: PointerEventPass.Main) as Any? }
            .startCoroutineUninterceptedOrReturn(frame)
    }
}
