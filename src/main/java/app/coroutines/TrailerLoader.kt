package app.coroutines

import app.playback3.ChatSession
import app.playback3.ProgressListener
import kotlinx.coroutines.CoroutineScope

/** The animate-to block of `SeekSuspendLambda` kind 0: a new target is set as `UpdateSuspendLambda` sets it, then the animations run to it. */
class TrailerLoader(private val controller: ChatSession, private val value: Any?, private val listener: ProgressListener) {
    suspend fun run(scope: CoroutineScope) {
        if (value != controller.targetState.value) {
            ChatSession.endCurrentAnimation(controller)
            controller.updateFraction(0f)
            listener.setTargetState(value)
            listener.setPlayTimeNanos(0L)
            controller.targetState.value = value
            listener.setFraction(0f)
        }
        ChatSession.runAnimations(controller)
        controller.currentState.value = value
        controller.updateFraction(0f)
    }
}
