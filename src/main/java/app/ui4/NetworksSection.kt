@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui4

import androidx.compose.ui.input.pointer.PointerEvent
import app.coroutines.ContinuationWrapper
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import pointer.PointerScope

/** The networks section a loading button belongs to ([AppUtils.LoadingButton]); callers only pass it. */
class NetworksSection {
    companion object {
        /**
         * The pointer handler in the compiled form its frame ([ContinuationWrapper]) re-enters: a first call awaits the
         * scope's next pointer event on a new frame; a resumed frame (sign bit of its label set) hands back that event.
         */
        @JvmStatic
        fun handlePointerInput(collector: PointerScope?, receiver: PointerEvent?, continuation: Continuation<Any?>): Any? {
            if (continuation is ContinuationWrapper && continuation.LABEL and Int.MIN_VALUE != 0) {
                val resumed = continuation.result
                if (resumed is Result.Failure) throw resumed.exception
                return resumed
            }
            val frame = ContinuationWrapper(continuation)
            frame.collector = collector
            frame.receiver = receiver
            return suspend { collector!!.awaitPointerEvent() as Any? }.startCoroutineUninterceptedOrReturn(frame)
        }
    }
}
