/*
 * Runs an UpdateSuspendLambda with the stored from, to, controller, listener and delta inside a
 * new coroutine scope, so run() returns only after every coroutine it launches has finished.
 */
package app.playback3

import kotlinx.coroutines.coroutineScope

class LaunchSuspendLambda(
    private val from: Any?,
    private val to: Any?,
    private val controller: ChatSession,
    private val listener: ProgressListener,
    private val delta: Float,
) {
    suspend fun run() {
        return coroutineScope {
            UpdateSuspendLambda(this@LaunchSuspendLambda.from, this@LaunchSuspendLambda.to, this@LaunchSuspendLambda.controller, this@LaunchSuspendLambda.listener, this@LaunchSuspendLambda.delta).run(this)
        }
    }
}
