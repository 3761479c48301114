package app.playback3

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.yield

/**
 * The seekable transition state whose frames these are: the time of the frame it last ran on and the
 * fraction of the transition done. Pick: nothing is drawn, so a run of the animations ends on the next frame.
 */
class ChatSession {
    var frameTimeNanos: Long = Long.MIN_VALUE
    var fraction: Float = 0f

    companion object {
        /** Waits for the next frame ([PositionContinuation] resumes it): the animations run there. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun animateToTarget(session: ChatSession, continuation: Continuation<Unit>): Any? {
            if (continuation is PositionContinuation && continuation.label and Int.MIN_VALUE != 0) return continuation.value!!.getOrThrow()
            return suspend { session.runToEnd() }.startCoroutineUninterceptedOrReturn(PositionContinuation(session, continuation as Continuation<Any?>))
        }

        /** Yields to the next frame and keeps its time ([ResultContinuation] resumes it). */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun awaitNextFrame(session: ChatSession, continuation: Continuation<Unit>): Any? {
            if (continuation is ResultContinuation && continuation.label and Int.MIN_VALUE != 0) return continuation.result!!.getOrThrow()
            return suspend { session.nextFrame() }.startCoroutineUninterceptedOrReturn(ResultContinuation(session, continuation as Continuation<Any?>))
        }

        /** Runs the animations to their end on the next frame ([ToggleContinuation] resumes it). */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun runAnimations(session: ChatSession, continuation: Continuation<Unit>): Any? {
            if (continuation is ToggleContinuation && continuation.label and Int.MIN_VALUE != 0) return continuation.value!!.getOrThrow()
            return suspend { session.runToEnd() }.startCoroutineUninterceptedOrReturn(ToggleContinuation(session, continuation as Continuation<Any?>))
        }
    }

    private suspend fun runToEnd() {
        nextFrame()
        fraction = 1f
    }

    private suspend fun nextFrame() {
        yield()
        frameTimeNanos = System.nanoTime()
    }
}
