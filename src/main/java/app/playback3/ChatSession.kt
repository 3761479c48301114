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

    /** The state shown and the state the transition goes to. */
    val currentState = androidx.compose.runtime.mutableStateOf<Any?>(null)
    val targetState = androidx.compose.runtime.mutableStateOf<Any?>(null)

    /** The animation running towards [targetState], if any. */
    var currentAnimation: Any? = null

    /** The initial-value animations; pick: running until [start] ends them on the next frame. */
    val animator = Animator()

    class Animator {
        var running = false
        fun isRunning(): Boolean = running
    }

    fun updateFraction(fraction: Float) {
        this.fraction = fraction
    }

    /** Drops the running and initial-value animations. */
    fun cancelAnimations() {
        currentAnimation = null
        animator.running = false
    }

    /** Pick: nothing is drawn, so a new target has no duration to work out again. */
    fun onTargetChanged(value: Any?) {}

    /** A transition run to its end shows its target. */
    fun onAnimationEnd() {
        if (fraction >= 1f) currentState.value = targetState.value
    }

    companion object {
        /** Ends the running animation where it was going: the target becomes the current state. */
        @JvmStatic
        fun endCurrentAnimation(session: ChatSession) {
            session.currentAnimation = null
            session.currentState.value = session.targetState.value
        }

        /** Runs the initial-value animations to their end on the next frame. */
        @JvmStatic
        suspend fun start(session: ChatSession) {
            session.nextFrame()
            session.animator.running = false
        }

        /** [runAnimations] as a suspend call. */
        @JvmStatic
        @JvmName("runAnimationsSuspend")
        suspend fun runAnimations(session: ChatSession) = session.runToEnd()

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
