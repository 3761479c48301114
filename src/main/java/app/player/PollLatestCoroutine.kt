/*
 * Runs one of two suspend jobs in a coroutine scope, picked by the constructor that built the
 * instance. Mode 0 repeatedly calls the lambda held in a MutableState until the scope is
 * cancelled. Mode 1 collects the coordinator's state flow with an AutoNextStateCollector built
 * from the stored settings.
 */
package app.player

import android.content.Context
import androidx.compose.runtime.MutableState
import app.autoplay.AutoNextCoordinator
import app.autoplay.AutoNextStateCollector
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive

class PollLatestCoroutine : suspend (CoroutineScope) -> Unit {
    val mode: Int
    val coordinator: AutoNextCoordinator?
    val enabled: Boolean
    val stateOrContext: Any?
    val timeMillis: Long
    val callbackOrDeferred: Any?

    constructor(
        coordinator: AutoNextCoordinator?,
        enabled: Boolean,
        context: Context?,
        timeMillis: Long,
        deferred: CompletableDeferred<*>?
    ) {
        mode = 1
        this.coordinator = coordinator
        this.enabled = enabled
        stateOrContext = context
        this.timeMillis = timeMillis
        callbackOrDeferred = deferred
    }

    constructor(
        enabled: Boolean,
        running: MutableState<Any?>?,
        callbackState: MutableState<Any?>?
    ) {
        mode = 0
        coordinator = null
        this.enabled = enabled
        stateOrContext = running
        timeMillis = 0L
        callbackOrDeferred = callbackState
    }

    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                // The running state is checked only once, at the start; after that the loop stops
                // only when the scope is cancelled.
                if (!((stateOrContext as MutableState<*>).value as Boolean) || !enabled) {
                    return
                }
                // After a 1 s hold, repeat the callback every 100 ms; the step grows from 50 to 100 after 2 s.
                delay(1000L)
                var count = 1000L
                while (scope.isActive) {
                    // count starts at 1000, so the first ten calls pass 50 (count 1000 to 1900)
                    // and the eleventh and every later call pass 100.
                    val limit = if (count >= 2000L) 100 else 50
                    // The lambda is read from the state on every pass, so a replaced callback
                    // takes effect from the next call on.
                    val callback = (callbackOrDeferred as MutableState<*>).value as (Int) -> Any?
                    callback.invoke(limit)
                    delay(100L)
                    count += 100L
                }
            }

            else -> {
                val coordinator = this.coordinator as AutoNextCoordinator
                val state = coordinator.stateSource.state
                // collectLatest cancels the collector's previous run when a new state arrives.
                // This call suspends until the flow ends or the scope is cancelled.
                state.collectLatest(
                    AutoNextStateCollector(
                        coordinator,
                        enabled,
                        stateOrContext as Context?,
                        timeMillis,
                        callbackOrDeferred as CompletableDeferred<*>?
                    )
                )
            }
        }
    }
}
