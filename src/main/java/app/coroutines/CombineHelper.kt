@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

object CombineHelper {
    /**
     * The pointer loop in the compiled form its frame ([FetchContinuation]) re-enters: a first call awaits the
     * scope's next pointer event on a new frame and hands back the change of the pointer whose id the frame
     * holds (null when that pointer is not in the event); a resumed frame (sign bit of its label set) hands
     * back that result.
     */
    @JvmStatic
    fun combineSuspend(effect: AwaitPointerEventScope?, pointerId: Long, continuation: Continuation<Any?>): Any? {
        if (continuation is FetchContinuation && continuation.label and Int.MIN_VALUE != 0) {
            val resumed = continuation.result
            if (resumed is Result.Failure) throw resumed.exception
            return resumed
        }
        val frame = FetchContinuation(continuation)
        frame.effect = effect
        frame.ref = Ref.LongRef().also { it.element = pointerId }
        return suspend { nextChange(effect, frame.ref!!.element) as Any? }.startCoroutineUninterceptedOrReturn(frame)
    }

    /**
     * The same pointer wait in the compiled form its frame ([LoadContinuation]) re-enters: a first call awaits the
     * scope's next pointer event on a new frame, which holds the change of the pointer whose id is given (null when
     * that pointer is not in the event) and whether it was found, and hands that change back; a resumed frame (sign
     * bit of its label set) hands back that result.
     */
    @JvmStatic
    fun loadSuspend(effect: AwaitPointerEventScope?, pointerId: Long, continuation: Continuation<Any?>): Any? {
        if (continuation is LoadContinuation && continuation.label and Int.MIN_VALUE != 0) {
            val resumed = continuation.result
            if (resumed is Result.Failure) throw resumed.exception
            return resumed
        }
        val frame = LoadContinuation(continuation)
        frame.ref = Ref.ObjectRef()
        frame.flag = Ref.BooleanRef()
        return suspend {
            val change = nextChange(effect, pointerId)
            frame.ref!!.element = change
            frame.flag!!.element = change != null
            frame.handler = change
            change as Any?
        }.startCoroutineUninterceptedOrReturn(frame)
    }

    /** The change of the pointer [pointerId] in the scope's next pointer event; null when that pointer is not in it. */
    private suspend fun nextChange(effect: AwaitPointerEventScope?, pointerId: Long) =
        effect!!.awaitPointerEvent().changes.firstOrNull { it.id.value == pointerId }
}
