package app.autoplay

import android.content.Context
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

/** Auto-next's coordinator: stateSource.state is the next episode offered (null: none). */
class AutoNextCoordinator {
    class StateSource { val state = MutableStateFlow<Any?>(null) }
    val stateSource = StateSource()
}

/** For each offered state (while enabled), waits [timeMillis] and then completes [deferred] with it: the countdown to the next episode. */
class AutoNextStateCollector(
    val coordinator: AutoNextCoordinator,
    val enabled: Boolean,
    val context: Context?,
    val timeMillis: Long,
    val deferred: CompletableDeferred<*>?,
) : suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(state: Any?) {
        if (!enabled || state == null) return
        delay(timeMillis)
        (deferred as CompletableDeferred<Any?>?)?.complete(state)
    }
}
