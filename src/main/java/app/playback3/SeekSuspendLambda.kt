/*
 * Moves a ChatSession to a given state for a ProgressListener, in a way chosen by kind. Kind 0
 * runs a TrailerLoader in a child scope and waits for it. Other kinds snap at once: they cancel
 * animations, set the new target and report a marker fraction. Both paths end with finishSeek.
 */
package app.playback3

import app.coroutines.TrailerLoader
import kotlinx.coroutines.coroutineScope

class SeekSuspendLambda(
    private val kind: Int,
    private val controller: ChatSession,
    private val value: Any?,
    private val listener: ProgressListener,
) {
    suspend fun run() {
        if (kind == 0) {
            coroutineScope {
                val e = controller
                TrailerLoader(e, value, listener).run(this)
            }
            listener.finishSeek()
            return
        }
        controller.cancelAnimations()
        // The target state is read here, before its value is replaced below, so the comparison
        // that follows uses the old pending target.
        val e = controller.targetState
        controller.frameTimeNanos = Long.MIN_VALUE
        controller.updateFraction(0.0f)
        val current = controller.currentState.value
        // Marker fraction: -4 for the current state, -5 for the pending target, -3 otherwise.
        val f: Float =
            if (value == current) {
                -4.0f
            } else if (value == e.value) {
                -5.0f
            } else {
                -3.0f
            }
        val value2 = value
        listener.setTargetState(value2)
        listener.setPlayTimeNanos(0L)
        e.value = value2
        controller.updateFraction(0.0f)
        controller.onTargetChanged(value2)
        listener.setFraction(f)
        // Animations run only for a value that was neither the current state nor the pending
        // target.
        if (f == -3.0f) {
            ChatSession.runAnimations(controller)
        }
        listener.finishSeek()
    }
}
