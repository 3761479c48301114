/*
 * Moves a ChatSession from one state toward another by a given fraction. If from and to differ, it
 * ends the current animation and sets from as the new target. If they are equal, it clears the
 * current animation, and it stops early when the current state already equals from. After that it
 * applies the fraction, runs the animations and signals animation end.
 */
package app.playback3

import app.player.ActionSuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UpdateSuspendLambda(
    private val from: Any?,
    private val to: Any?,
    private val controller: ChatSession,
    private val listener: ProgressListener,
    private val delta: Float,
) {
    suspend fun run(scope: CoroutineScope) {
        if (this.from != this.to) {
            ChatSession.endCurrentAnimation(this.controller)
        } else {
            this.controller.currentAnimation = null
            if (this.controller.currentState.value == this.from) {
                return
            }
        }
        if (this.from != this.to) {
            val value = this.from
            this.listener.setTargetState(value)
            this.listener.setPlayTimeNanos(0L)
            this.controller.targetState.value = value
            this.listener.setFraction(this.delta)
        }
        this.controller.updateFraction(this.delta)
        // A running animator gets a child coroutine in the passed scope, and the scope created by
        // LaunchSuspendLambda waits for that child.
        if (this.controller.animator.isRunning()) {
            scope.launch { ActionSuspendLambda(14, controller).run(this) }
        } else {
            this.controller.frameTimeNanos = Long.MIN_VALUE
        }
        ChatSession.runAnimations(this.controller)
        this.controller.onAnimationEnd()
    }
}
